package com.alrivan.ui.activity

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import app.album.ui.MediaGridAdapter
import app.gallery.listeners.ActionClickListener
import app.gallery.album.AnalyticsConfig
import app.gallery.album.GalleryUtils
import app.gallery.album.loadMedia
import app.jalrinia.showFilterDialog
import app.jalrinia.showSortDialog
import app.listener.MediaClickListener
import app.media.dao.MediaModel
import app.ui.callbacks.MediaListCallback
import app.ui.callbacks.MediaRecyclerReset
import app.ui.callbacks.MediaResetFilter
import app.ui.callbacks.MediaSpanSizeLookup
import app.ui.callbacks.MediaUiTask
import app.ui.runnable.AdapterUpdateRunnable
import callbacks.MediaZoomListener
import com.alrivan.R
import com.alrivan.databinding.ActivityMediaBinding
import com.alrivan.myView.MediaGridManager
import java.io.File

/**
 * The media grid of one album (extra "path") or of all media, videos or favourites (extra "data"
 * 0, 2 or 8), in sections under date headers; in pick mode it returns the chosen items.
 */
class MediaActivity : BaseActivity(), MediaClickListener {
    lateinit var binding: ActivityMediaBinding
    var filterType = 15
    /**
     * Volatile, because the flag may be read or written from the loader's thread as well as the
     * main thread.
     */
    @Volatile var loading = false
    /** A banner waits to be shown once the screen is ready. */
    var pendingShow = false
    var isAdRequested: Boolean
        get() = pendingShow
        set(value) { pendingShow = value }
    var ready = false
    var isShownLogged = false
    var zoomListener: MediaZoomListener? = null
    var isPickImage = false
    var isPickVideo = false
    var isPickAll = false
    var isMultiPick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The "title" extra wins. Otherwise the folder's name is used, and with neither extra the
        // title is empty.
        title = intent.getStringExtra("title") ?: File(intent.getStringExtra("path").orEmpty()).name
        // A filter passed in the intent overrides the saved preference.
        filterType = intent.getIntExtra("filter_type", prefs(this).getInt("Filter_Type", 15))
        isPickImage = intent.getBooleanExtra("get_image_intent", false)
        isPickVideo = intent.getBooleanExtra("get_video_intent", false)
        isPickAll = intent.getBooleanExtra("get_any_intent", false)
        isMultiPick = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        val manager = MediaGridManager(this, 4)
        manager.spanSizeLookup = MediaSpanSizeLookup(this, manager)
        binding.recyclerView.layoutManager = manager
        binding.root.post { ready = true }
        reloadMedia()
    }

    fun mediaAdapter(): MediaGridAdapter? = binding.recyclerView.adapter as? MediaGridAdapter

    /** Loads the list again: a folder when "path" is set, else the "data" list, with the filter. */
    fun reloadMedia() {
        loading = true
        val path = intent.getStringExtra("path").orEmpty()
        // When "path" is set, the folder listing is used and "data" is ignored.
        val type = if (path.isEmpty()) intent.getIntExtra("data", 0) else FOLDER
        loadMedia(type, filterType, this, MediaListCallback(this, 0), path)
    }

    /**
     * Back from another screen: the grid shows the shared list again, then the files as they are
     * now (moved, deleted or renamed meanwhile, or under a new date format).
     */
    override fun onResume() {
        super.onResume()
        // No adapter means the first load from onCreate has not yet set one, so nothing is shown
        // or reloaded twice.
        if (mediaAdapter() == null) return
        runOnUiThread(MediaUiTask(this, 1))
        reloadMedia()
    }

    override fun onMediaClick(media: MediaModel) {
        // In every pick mode, including multi-pick, a tap returns that one item instead of opening
        // the preview.
        if (isPickImage || isPickVideo || isPickAll) {
            onMediaSelected(arrayListOf(media))
        } else {
            startActivity(Intent(this, PreviewActivity::class.java).putExtra("path", media.path))
        }
    }

    /** Pick mode: the chosen items go back to the caller as content URIs. */
    override fun onMediaSelected(selected: ArrayList<MediaModel>) {
        val uris = selected.map { AnalyticsConfig.getMediaUri(it) }
        if (uris.isEmpty()) return
        val result = Intent().setData(uris[0]).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With several items, ClipData carries all of them, the first one included again. For
        // three picks, data is the first URI and the clip holds three.
        if (uris.size > 1) {
            val clip = ClipData.newRawUri(null, uris[0])
            uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
            result.clipData = clip
        }
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_media, menu)
        // Decided each time the menu is built. Before the first load there is no adapter, the
        // count is 0, and these actions are hidden.
        val hasItems = (mediaAdapter()?.countMediaItems() ?: 0) > 0
        menu.findItem(R.id.action_select).isVisible = hasItems
        menu.findItem(R.id.action_select_all).isVisible = hasItems
        menu.findItem(R.id.action_delete).isVisible = hasItems
        menu.findItem(R.id.action_share).isVisible = hasItems
        menu.findItem(R.id.action_slideshow).isVisible = hasItems
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = mediaAdapter()
        when (item.itemId) {
            android.R.id.home -> finish()
            // delete and share act on a selection: they start one
            R.id.action_select, R.id.action_delete, R.id.action_share ->
                if (adapter != null && !adapter.selectionMode) startActionMode(adapter.actionModeCallback)
            R.id.action_filter -> showFilterDialog(this, MediaResetFilter(this))
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.action_sort -> showSortDialog(this, false, MediaRecyclerReset(this))
            R.id.action_slideshow -> ActionClickListener.showSlideshowDialog(this, 2)
            // Selection mode starts first, then every position is marked and the count is
            // refreshed once after the loop.
            R.id.action_select_all -> if (adapter != null) {
                if (!adapter.selectionMode) startActionMode(adapter.actionModeCallback)
                adapter.mediaList.indices.forEach { adapter.setItemSelected(true, it, false) }
                adapter.updateSelectionCount()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101: the system's delete request for the selected items
        if (requestCode == 101 && resultCode == RESULT_OK) {
            mediaAdapter()?.deleteSelectedItems()
        }
        // 103 and 104: the system's yes to setting or clearing the favourite flag of the selected
        // files; the flags follow it, then the selection ends
        val adapter = mediaAdapter()
        if ((requestCode == 103 || requestCode == 104) && resultCode == RESULT_OK && adapter != null) {
            // Both the flags and the database are written off the main thread. The adapter is
            // refreshed on the UI thread only after all the writes.
            AnalyticsConfig.runInBackground {
                adapter.getSelectedItems().filter { !File(it.path).isDirectory }.forEach {
                    it.isFav = requestCode == 103
                    GalleryUtils.mediaDao(this).setFav(if (it.isFav) 1 else 0, it.mediaId)
                }
                runOnUiThread(AdapterUpdateRunnable(adapter, 15))
            }
        }
    }

    companion object {
        @JvmField var requestId = 0
        @JvmField var initMarker = 0
        /** A MediaLoader type that lists the folder given as its value. */
        const val FOLDER = 1

        private fun prefs(context: Context) = context.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)

        /**
         * Puts a header row (isChecked, named by the Date_Formate pattern) before each day's items
         * when the list is sorted by date (modified 2, taken 8); other orders get no headers.
         */
        fun withDateHeaders(context: Context, items: List<MediaModel>): ArrayList<MediaModel> {
            val sortType = GalleryUtils.mediaSortType(context)
            // Any order other than 2 or 8 gets a plain copy with no header rows.
            if (sortType != 2 && sortType != 8) return ArrayList(items)
            // The default pattern is used both when the key is unset and when it holds null.
            val pattern = prefs(context).getString("Date_Formate", "d MMMM yyyy") ?: "d MMMM yyyy"
            val result = ArrayList<MediaModel>()
            var day: String? = null
            for (item in items) {
                val time = if (sortType == 8) item.dateTaken else item.lastModified
                val itemDay = MediaModel.startOfDayMillis(time, false)
                // A header starts whenever the day differs from the previous item's day, so
                // same-day items must be adjacent. Mon, Mon, Tue gives a header, two items, a
                // header, one item.
                if (itemDay != day) {
                    day = itemDay
                    val name = DateFormat.format(pattern, time).toString()
                    // isChecked marks the row as a header. PreviewActivity drops such rows by that
                    // flag.
                    result.add(MediaModel(null, name, "", "", 0, time, time, 0, 0).apply { isChecked = true })
                }
                result.add(item)
            }
            return result
        }
    }
}
