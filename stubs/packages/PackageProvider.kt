// Stands for kotlin-reflect's internal package fragment provider.
package packages

interface PackageProvider {
    fun getFragments(name: Any?): List<*>
}
