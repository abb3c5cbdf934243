/*
 * A no-argument function that does nothing. Its two shared instances differ only in their private
 * action value.
 */
package app.ui.callbacks

class UnitFunction private constructor(private val action: Int) : Function0<Unit> {
    companion object {
        val DEFAULT = UnitFunction(0)
        val ALTERNATE = UnitFunction(1) // Different singleton instance
    }

    override fun invoke() {
        when (action) {
            0 -> Unit
            else -> Unit
        }
    }
}
