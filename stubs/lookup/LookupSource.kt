// Stands for kotlin-reflect's internal lookup location.
package lookup

enum class LookupSource { FROM_JAVA_LOADER }
