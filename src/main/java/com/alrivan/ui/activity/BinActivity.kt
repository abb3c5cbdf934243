package com.alrivan.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.album.AnalyticsConfig
import app.media.dao.MediaModel
import app.ui.callbacks.BinAdListener
import app.ui.callbacks.BinLoadTask
import com.alrivan.R
import com.alrivan.databinding.ActivityBinBinding

/**
 * The recycle bin (Android 11+): the items MediaStore holds in its trash, to select and restore or
 * delete for good. BinLoadTask loads them off the main thread, TaskRunnable kind 2 shows them.
 */
class BinActivity : BaseActivity() {
    lateinit var binding: ActivityBinBinding
    var mediaItems = ArrayList<MediaModel>()
    /** A banner waits to be shown once the screen is ready (BinRefreshTask kind 0). */
    var adPending = false
    var isAdRequested: Boolean
        get() = adPending
        set(value) { adPending = value }
    var adReady = false
    /** Taps on the grid's cells toggle their selection. */
    val mediaClick = BinAdListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.album_bin)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        // adReady turns true only on a later main-loop turn, after the content view is set.
        binding.root.post { adReady = true }
        // selectedMedia is companion state and outlives this screen. It is cleared so a previous
        // visit's selection does not carry over.
        selectedMedia.clear()
        reload()
    }

    fun getListAdapter(): RecyclerView.Adapter<*>? = binding.recyclerView.adapter

    /** Lists the trash again (BinLoadTask kind 0). */
    fun reload() = AnalyticsConfig.execute(BinLoadTask(this, 0))

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bin, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Every action is hidden while the bin is empty.
        for (i in 0 until menu.size()) menu.getItem(i).isVisible = mediaItems.isNotEmpty()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_bin_select_all -> {
                // a second tap with everything selected clears the selection
                if (selectedMedia.size == mediaItems.size) selectedMedia.clear()
                else mediaItems.forEach { selectedMedia[it.path.hashCode()] = it }
                getListAdapter()?.notifyDataSetChanged()
            }
            R.id.action_bin_restore -> AnalyticsConfig.execute(BinLoadTask(this, 1))
            R.id.action_bin_delete -> AnalyticsConfig.execute(BinLoadTask(this, 2))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The system's answer to the restore or delete request: on yes, a delete removes the files, then the bin reloads. */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == RESTORE_REQUEST || requestCode == DELETE_REQUEST) && resultCode == RESULT_OK) {
            // The selection is copied before it is cleared, because the background work runs
            // later.
            val done = ArrayList(selectedMedia.values)
            selectedMedia.clear()
            // The deletes and the reload run in one background task, in that order, so the
            // reloaded list no longer holds the deleted items.
            AnalyticsConfig.execute {
                if (requestCode == DELETE_REQUEST) done.forEach { AnalyticsConfig.deleteMedia(this, it) }
                BinLoadTask(this, 0).invoke()
            }
        }
    }

    companion object {
        /**
         * These codes also pass through BaseActivity.onActivityResult, so they must stay clear of
         * 1004 to 1006.
         */
        const val RESTORE_REQUEST = 105
        const val DELETE_REQUEST = 106

        /** The selected items of the bin, keyed by the hash of their path. */
        @JvmStatic val selectedMedia = HashMap<Int, MediaModel>()
        /** TaskRunnable kind 2's name for [selectedMedia]. */
        @JvmStatic val mediaMap: HashMap<Int, MediaModel> get() = selectedMedia

        /**
         * Asks the system to take the selected items out of the trash ([deleteForever] false) or to
         * delete them for good (true); the answer comes back to [BinActivity.onActivityResult].
         */
        @JvmStatic fun applyBinAction(activity: BinActivity, deleteForever: Boolean) {
            val uris = selectedMedia.values.map { AnalyticsConfig.getMediaUri(it) }
            // With nothing selected, no request is built and no prompt appears.
            if (uris.isEmpty()) return
            // createTrashRequest with false takes the items out of the trash, which is the
            // restore.
            val request = if (deleteForever) MediaStore.createDeleteRequest(activity.contentResolver, uris)
                else MediaStore.createTrashRequest(activity.contentResolver, uris, false)
            // The request is built on the calling thread. Only the launch of the system prompt is
            // moved to the UI thread.
            activity.runOnUiThread {
                ActivityCompat.startIntentSenderForResult(activity, request.intentSender,
                    if (deleteForever) DELETE_REQUEST else RESTORE_REQUEST, null, 0, 0, 0, null)
            }
        }
    }
}
