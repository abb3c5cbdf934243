/*
 * A callback that does nothing, for places that require a () -> Unit.
 */
package app.gallery.album

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
