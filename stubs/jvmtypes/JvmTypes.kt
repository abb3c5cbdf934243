// Stands for kotlin-reflect's internal JvmType family and its factory.
package jvmtypes

import names.FqName

open class JvmType

class PrimitiveJvmType(@JvmField val wrapperFqName: FqName?) : JvmType()

class ObjectJvmType(val internalName: String) : JvmType()

object JvmTypeFactory {
    fun createObjectType(internalName: String): JvmType = ObjectJvmType(internalName)
}
