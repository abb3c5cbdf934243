// Stand-in for the dependency-injection provider used inside Firebase's transport runtime.
package inject

interface Factory {
    fun get(): Any?
}
