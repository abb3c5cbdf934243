// Stands for Crashlytics' deferred proxy to its native component, which it holds once available.
package app.crashreport

import java.util.concurrent.atomic.AtomicReference

interface NativeComponentProxy {
    val availableComponent: AtomicReference<Any?>
}
