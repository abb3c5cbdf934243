// Stands for the kotlin-reflect internals that its JVM signature builder calls in a form the served
// kotlin-reflect does not have: the signature joiner (owner name and descriptor), the type mapper and
// renderer handed to the type mapping, and the Unit and nullability checks of a return type.
package app.gallery.file

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

object SignatureUtils {
    fun buildSignature(owner: ClassDescriptor, signature: String): String = owner.name.asString() + "." + signature
}

class DescriptorRenderer {
    companion object {
        val DEFAULT = DescriptorRenderer()
    }
}

class TypeMapper {
    companion object {
        val INSTANCE = TypeMapper()
    }
}

object VoidTypes {
    val UNIT = Any()
}

object ReturnTypes {
    fun isConstructedFrom(type: Any, owner: Any): Boolean = false
}

object TypeChecks {
    /**
     * Always false here; kotlin-reflect answers true for nullable types.
     */
    fun isNullable(type: Any): Boolean = false
}
