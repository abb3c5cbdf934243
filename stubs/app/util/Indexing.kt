// Stand-ins for the Facebook SDK's app-events logging class and its codeless view indexer (renamed):
// the indexer's timer, the hash of the last view tree sent, and the request that sends a tree. No
// indexing session is ever started here, so no request goes out.
package app.util

import android.util.Log
import com.facebook.b
import java.util.Timer

class AppEventTracker

class IndexingManager {
    @JvmField
    var timer: Timer? = null

    @JvmField
    var lastHash: String? = null

    fun updateIndex(request: Any?, hash: String?) {
        if (request != null) lastHash = hash
    }

    companion object {
        const val TAG = "ViewIndexer"
    }
}

object IndexingRequestBuilder {
    /** The request that would send [tree]; none without a logged-in user or app id. */
    @JvmStatic
    fun build(tree: String, token: b?, appId: String?): Any? {
        if (token == null || appId == null) Log.d(IndexingManager.TAG, "No app id or user: the view tree is not sent")
        return null
    }
}
