package app.ui

import kotlin.reflect.jvm.internal.impl.types.KotlinType

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

import java.util.Comparator

/**
 * Mode 0 needs MaterialButtons and a toggle-group source; other modes need KotlinTypes and a
 * function source, else ClassCastException.
 */
class ViewOrderComparator : Comparator<Any?> {
    private val mode: Int
    private val source: Any

    override fun compare(
        left: Any?,
        right: Any?
    ): Int {
        when (mode) {
            // Orders toggle-group buttons by checked state, then pressed state, then position in the group.
            0 -> {
                val leftButton = left as MaterialButton
                val rightButton = right as MaterialButton
                // Boolean ordering puts false before true, so unchecked buttons sort first.
                var difference = leftButton.isChecked.compareTo(rightButton.isChecked)
                if (difference == 0) {
                    difference = leftButton.isPressed.compareTo(rightButton.isPressed)
                    if (difference == 0) {
                        val sourceButtonToggleGroup = source as MaterialButtonToggleGroup
                        // indexOfChild gives -1 for a button outside the group, sorting it before
                        // members.
                        val indexOfLeftButton = sourceButtonToggleGroup.indexOfChild(leftButton)
                        val indexOfRightButton = sourceButtonToggleGroup.indexOfChild(rightButton)
                        difference =
                            indexOfLeftButton.compareTo(indexOfRightButton)
                    }
                }
                return difference
            }
        }
        // Any other mode orders types by the text that the source function gives for them.
        with(source as (KotlinType) -> Any) {
            // Text comparison, so "10" sorts before "9".
            return compareValues(
                invoke(left as KotlinType).toString(),
                invoke(right as KotlinType).toString()
            )
        }
    }

    constructor(
        source: Any,
        mode: Int
    ) {
        this.mode = mode
        this.source = source
    }
}
