/*
 * Wraps a simple type and reports a given set of attributes instead of the delegate's own.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

class AttributedDelegateType(delegate: SimpleType, private val attributes: TypeAttributes) : DelegatingSimpleTypeImpl(delegate) {
    override fun getAttributes(): TypeAttributes = attributes

    /**
     * Carries the same attributes onto the new delegate, so rebuilding the wrapped type keeps
     * them.
     */
    override fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType =
        AttributedDelegateType(delegate, attributes)
}
