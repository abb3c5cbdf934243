package app.types

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType as DelegatingType
import kotlin.reflect.jvm.internal.impl.types.SimpleType as ConcreteType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes as TypeAttributeSet
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner as TypeRefiner

/**
 * A delegate type kept together with its abbreviation.
 * Nullability changes apply to both; new attributes apply to the delegate only.
 */
class DelegateWithAbbreviation(private val delegate: ConcreteType, val abbreviation: ConcreteType) : DelegatingType() {

    override fun makeNullableAsSpecified(
        isMarkedNullable: Boolean
    ): DelegateWithAbbreviation = DelegateWithAbbreviation(
            delegate.makeNullableAsSpecified(isMarkedNullable),
            abbreviation.makeNullableAsSpecified(isMarkedNullable)
        )

    /**
     * The abbreviation keeps its old attributes, so the two may then differ.
     */
    override fun replaceAttributes(newAttributes: TypeAttributeSet): ConcreteType =
        DelegateWithAbbreviation(delegate.replaceAttributes(newAttributes), abbreviation)

    override fun getDelegate(): ConcreteType = delegate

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
