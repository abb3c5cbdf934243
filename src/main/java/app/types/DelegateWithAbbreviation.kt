package app.types

import app.refinement.TypeRefiner

/**
 * A delegate type kept together with its abbreviation.
 * Nullability changes apply to both; new attributes apply to the delegate only.
 */
class DelegateWithAbbreviation(val delegate: ConcreteType, val abbreviation: ConcreteType) : DelegatingType() {

    override fun withNullability(
        isMarkedNullable: Boolean
    ): DelegateWithAbbreviation = DelegateWithAbbreviation(
            delegate.withNullability(isMarkedNullable),
            abbreviation.withNullability(isMarkedNullable)
        )

    /**
     * The abbreviation keeps its old attributes, so the two may then differ.
     */
    override fun withAttributes(newAttributes: TypeAttributeSet): ConcreteType =
        DelegateWithAbbreviation(delegate.withAttributes(newAttributes), abbreviation)

    override fun delegateType(): ConcreteType = delegate

    /**
     * The abbreviation is kept as is and not checked against the new delegate.
     */
    override fun replaceDelegate(delegate: ConcreteType): DelegatingType = DelegateWithAbbreviation(delegate, abbreviation)

    /**
     * Returns a plain copy; the refiner is applied to neither part.
     */
    override fun refine(kotlinTypeRefiner: TypeRefiner): DelegateWithAbbreviation =
        DelegateWithAbbreviation(delegate, abbreviation)
}
