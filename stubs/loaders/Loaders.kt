// Stands for Glide's model-loader types in their renamed form: a loader factory, the registry it
// builds from, and the loaders, specs and cache the merged factories hold.
package loaders

interface Loader<A, B>

interface LoaderFactory<A, B> {
    fun createFactory(registry: LoaderRegistry): Loader<A, B>
}

interface LoaderRegistry

class LoaderSpec(val kind: Int)

class SpecLoader(val spec: LoaderSpec, val kind: Int) : Loader<Any?, Any?>

class BoundedCache(val size: Long)
