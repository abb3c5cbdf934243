// Stands for a Glide model loader (renamed) that hands each model to the loader its factory builds.
package fetchers

import loaders.Loader

class DelegatingLoader(val factory: Any) : Loader<Any?, Any?>
