// Stands for kotlin-reflect's internal class descriptor and its inner-classes scope.
package descriptors

import lookup.LookupSource
import names.SimpleName

interface ClassDeclaration {
    fun innerClassesScope(): Scope?

    interface Scope {
        fun findClassifier(name: SimpleName, location: LookupSource): Any?
    }
}
