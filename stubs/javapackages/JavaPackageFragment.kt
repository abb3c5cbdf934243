// Stands for kotlin-reflect's internal Java package fragment and the resolver of its classes.
package javapackages

import descriptors.ClassDeclaration
import names.SimpleName
import reflection.RuntimeJavaClass

interface JavaPackageFragment {
    val members: Members

    interface Members {
        val resolver: Resolver
    }

    interface Resolver {
        fun resolve(name: SimpleName, javaClass: RuntimeJavaClass): ClassDeclaration?
    }
}
