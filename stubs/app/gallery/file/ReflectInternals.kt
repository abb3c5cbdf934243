// Stands for kotlin-reflect's internal descriptors that its JVM signature builder reads
// (property, class, function, constructor and getter descriptors, their receiver, parameters and
// return type) and the helpers it calls (local check, type mapper, renderer, Unit and nullability
// checks, signature joiner).
package app.gallery.file

interface PropertyLike {
    fun getGetter(): Any?
}

interface DeclarationLike {
    fun getContainingDeclaration(): Any?

    fun getOriginal(): Any?
}

interface NameLike {
    val isSpecial: Boolean

    fun asString(): String
}

interface ClassLike {
    val name: NameLike
}

interface TypedLike {
    fun getType(): Any
}

interface FunctionDescriptorLike {
    val name: NameLike

    fun getReceiverParameter(): TypedLike?

    fun getValueParameters(): List<TypedLike>

    fun getReturnType(): Any?
}

interface SimpleFunctionLike : FunctionDescriptorLike

interface ConstructorDescriptorLike : FunctionDescriptorLike

interface PropertyGetterLike : FunctionDescriptorLike

interface JvmTypeLike

object Utils {
    fun isLocal(declaration: DeclarationLike): Boolean = false
}

object SignatureUtils {
    fun buildSignature(owner: ClassLike, signature: String): String = owner.name.asString() + "." + signature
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
    fun isNullable(type: Any): Boolean = false
}
