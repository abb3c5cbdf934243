/*
 * Receives a count and a stop flag for one item, records the count in the shared result map and
 * drives the next loadMediaPage call.
 */
package app.ui.callbacks

import app.media.dao.FileDirItem
import com.alrivan.ui.activity.BaseActivity

class MediaPageCallback(
    private val resultMap: LinkedHashMap<String, Int>, 
    private val activity: BaseActivity, 
    private val items: ArrayList<FileDirItem>, 
    private val path: String, 
    private val onResult: ( LinkedHashMap<String, Int>) -> Unit,
    private val request: FileDirItem,
    private val index: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val takenCount = p1 as Int
        // On stop, the map is reset to a single entry under the empty key, and the index jumps to
        // items.size, past the last item.
        if (p2 as Boolean) {
            resultMap.clear()
            resultMap[""] = takenCount
            activity.loadMediaPage(
                items,
                path,
                items.size,
                resultMap,
                onResult,
            )
        } else {
            // Otherwise the count is stored under this item's path and the next index is loaded;
            // for example, index 2 moves to 3.
            resultMap[request.path] = takenCount
            activity.loadMediaPage(
                items,
                path,
                index + 1,
                resultMap,
                onResult,
            )

        }

    }
}
