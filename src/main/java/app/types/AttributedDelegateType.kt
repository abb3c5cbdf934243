package app.types

class AttributedDelegateType(delegate: ConcreteType, override val attributes: TypeAttributeSet) : BasicDelegatingType(delegate) {
    /**
     * Copies the attributes over so replacing the delegate never drops them.
     */
    override fun replaceDelegate(delegate: ConcreteType): DelegatingType =
        AttributedDelegateType(delegate, attributes)
}
