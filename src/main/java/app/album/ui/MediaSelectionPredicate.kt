/*
 * Tests a MediaModel's favourite flag: id 0 accepts non-favourites and any other id accepts
 * favourites; an argument that is not a MediaModel makes the cast throw.
 */
package app.album.ui

import app.media.dao.MediaModel
import java.util.function.Predicate

internal class MediaSelectionPredicate(  val id: Int  ) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        when (id) {
            0 -> {
                val model = t as MediaModel
                return !model.isFav
            }


            else -> {
                val model = t as MediaModel
                return model.isFav
            }

        }
    }
}
