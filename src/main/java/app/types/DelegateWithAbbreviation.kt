/*
 * Pairs a type with its abbreviation so the pair survives type rewrites; each operation builds a
 * new pair and never changes this one.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * A delegate type kept together with its abbreviation.
 * Nullability changes apply to both; new attributes apply to the delegate only.
 */
class DelegateWithAbbreviation(private val delegate: SimpleType, val abbreviation: SimpleType) : DelegatingSimpleType() {

    override fun makeNullableAsSpecified(
        isMarkedNullable: Boolean
    ): DelegateWithAbbreviation = DelegateWithAbbreviation(
            delegate.makeNullableAsSpecified(isMarkedNullable),
            abbreviation.makeNullableAsSpecified(isMarkedNullable)
        )

    /**
     * The abbreviation keeps its old attributes, so the two types can carry different attributes
     * after this call.
     */
    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType =
        DelegateWithAbbreviation(delegate.replaceAttributes(newAttributes), abbreviation)

    /**
     * Exposes the stored delegate; the abbreviation is reached only through its own property.
     */
    override fun getDelegate(): SimpleType = delegate

    /**
     * Only the delegate changes; the abbreviation is reused as it is.
     */
    override fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType = DelegateWithAbbreviation(delegate, abbreviation)

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): DelegateWithAbbreviation =
        DelegateWithAbbreviation(delegate, abbreviation)
}
