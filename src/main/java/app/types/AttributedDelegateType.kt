package app.types

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType as DelegatingType
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl as BasicDelegatingType
import kotlin.reflect.jvm.internal.impl.types.SimpleType as ConcreteType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes as TypeAttributeSet

class AttributedDelegateType(delegate: ConcreteType, private val attributes: TypeAttributeSet) : BasicDelegatingType(delegate) {
    override fun getAttributes(): TypeAttributeSet = attributes

    /**
     * Copies the attributes over so replacing the delegate never drops them.
     */
    override fun replaceDelegate(delegate: ConcreteType): DelegatingType =
        AttributedDelegateType(delegate, attributes)
}
