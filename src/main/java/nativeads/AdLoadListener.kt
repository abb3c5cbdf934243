package nativeads

import adevents.AdErrorListener

/** Told about a native ad slot's failures, as a banner slot's listener is. */
interface AdLoadListener : AdErrorListener
