// Stand-ins for kotlin-stdlib's private java.lang.reflect.Type implementations in TypesJVM.kt
// (under their names there): a type variable, a generic array type, a parameterized type and a wildcard.
package app.util3

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KTypeParameter

class TypeVariableImpl(val typeParameter: KTypeParameter) : Type {
    override fun getTypeName(): String = typeParameter.name
}

class GenericArrayTypeImpl(private val elementType: Type) : GenericArrayType {
    override fun getGenericComponentType(): Type = elementType
}

/**
 * Unlike the stdlib class, this one has no getTypeName, equals or hashCode, so its name comes from
 * Object's toString and equal types compare unequal.
 */
class ParameterizedTypeImpl(private val rawType: Class<*>, private val ownerType: Type?, private val arguments: List<Type>) : ParameterizedType {
    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun getActualTypeArguments(): Array<Type> = arguments.toTypedArray()
}

class WildcardTypeImpl(private val upperBound: Type?, private val lowerBound: Type?) : WildcardType {
    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound ?: Any::class.java)

    override fun getLowerBounds(): Array<Type> = if (lowerBound == null) emptyArray() else arrayOf(lowerBound)

    companion object {
        @JvmField
        val STAR = WildcardTypeImpl(null, null)
    }
}
