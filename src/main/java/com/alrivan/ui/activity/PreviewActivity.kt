package com.alrivan.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager
import app.album.ui.MediaPagerAdapter
import app.gallery.SystemUiVisibilityListener
import app.gallery.ViewLayoutListener
import app.gallery.VisibilityRunnable
import app.gallery.album.AnalyticsConfig
import app.gallery.album.GalleryUtils
import app.gallery.album.runLoader
import app.gallery.listeners.ActionClickListener
import app.media.dao.MediaModel
import app.ui.callbacks.MediaFlagAction
import app.ui.callbacks.PermissionOrCopyAction
import app.ui.callbacks.PreviewDeleteAction
import com.alrivan.R
import com.alrivan.databinding.ActivityPreviewBinding
import com.alrivan.editor.PhotoEditActivity

/**
 * The full-screen pager over BaseActivity.mediaList, opened on the item whose path is in the
 * extra "path": images in ImageFragment, videos in VideoPreviewFragment. A tap toggles full
 * screen; the menu acts on the page shown.
 */
class PreviewActivity : BaseActivity() {

    lateinit var binding: ActivityPreviewBinding
    var isFullscreen = false
    var arrayList = ArrayList<MediaModel>()
    var pagerAdapter: MediaPagerAdapter? = null
    private var path: String? = null

    /**
     * Null when the list is empty or the pager's position is past its end.
     */
    val currentMedia: MediaModel?
        get() = arrayList.getOrNull(binding.viewPager.currentItem)

    fun currentMedia(): MediaModel? = currentMedia

    /**
     * path follows the shown page, so a saved state and a reload keep the user on it.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            path = arrayList.getOrNull(position)?.path
            refreshTitle()
            invalidateOptionsMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The saved path wins over the intent, so a recreated screen reopens on the page last
        // shown rather than the first one.
        path = savedInstanceState?.getString("path") ?: intent.getStringExtra("path")
        // the grid's list without its date headers
        arrayList = ArrayList(BaseActivity.mediaList.filter { !it.isChecked })
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this, 1))
        // A path missing from the shared list, or no path at all, falls back to loading the
        // folder. With no path, loadFolder closes the screen.
        if (arrayList.none { it.path == path }) {
            // opened on its own (e.g. from search): the pager shows the item's folder
            arrayList = ArrayList()
            loadFolder()
        } else {
            binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(this, 2))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("path", path)
    }

    /** Builds the pager over [list], on the item of the opening path. */
    fun loadItems(list: ArrayList<MediaModel>) {
        arrayList = list
        pagerAdapter = MediaPagerAdapter(this, supportFragmentManager, list)
        binding.viewPager.adapter = pagerAdapter
        // An opening path that is not found opens page 0.
        binding.viewPager.setCurrentItem(list.indexOfFirst { it.path == path }.coerceAtLeast(0), false)
        // Removed before it is added, so repeated loadItems calls never register the listener
        // twice.
        binding.viewPager.removeOnPageChangeListener(pageListener)
        binding.viewPager.addOnPageChangeListener(pageListener)
        // path is reset to the item actually shown, which matters when the opening path was not
        // found.
        path = currentMedia?.path
        refreshTitle()
        invalidateOptionsMenu()
    }

    /**
     * Shows a reloaded list, staying at the same position: after a delete that is the neighbour
     * of the removed item. With nothing left the screen closes.
     */
    fun loadMedia(list: ArrayList<*>) {
        val media = ArrayList(list.filterIsInstance<MediaModel>())
        if (media.isEmpty()) {
            finish()
            return
        }
        // The position is kept and clamped to the new size. From page 5 with 5 items left it shows
        // index 4; after deleting item 2, index 2 is the former item 3.
        path = media[binding.viewPager.currentItem.coerceIn(0, media.size - 1)].path
        loadItems(media)
    }

    /** Back from the copy or edit screen: a moved item leaves the pager. */
    override fun onRestart() {
        super.onRestart()
        // Until the pager has been built there is nothing to refresh.
        if (pagerAdapter != null) reloadMedia()
    }

    /** Reloads the list after a delete or move: the items MediaStore still lists. */
    fun reloadMedia() {
        // The list is snapshotted before the background work starts, so a later loadItems cannot
        // change what is filtered.
        val shown = ArrayList(arrayList)
        runLoader {
            // The shown order is kept, and only the items that the full listing still contains
            // stay.
            val present = GalleryUtils.loadMedia(this, 0, null).map { it.path }.toHashSet()
            val list = ArrayList(shown.filter { it.path in present })
            // The screen may close while the loader runs. A destroyed screen gets no list.
            runOnUiThread { if (!isDestroyed) loadMedia(list) }
        }
    }

    private fun loadFolder() {
        // Without a path there is no folder to show, so the screen closes. The folder is the text
        // before the last '/'.
        val folder = path?.substringBeforeLast('/') ?: return finish()
        runLoader {
            val list = GalleryUtils.loadMedia(this, 1, folder)
            val sorted = ArrayList(GalleryUtils.sortMedia(list, GalleryUtils.mediaSortType(this),
                GalleryUtils.mediaSortFlags(this), GalleryUtils.mediaSortOrder(this), false))
            // An empty folder closes the screen instead of showing an empty pager.
            runOnUiThread { if (!isDestroyed) { if (sorted.isEmpty()) finish() else loadItems(sorted) } }
        }
    }

    private fun refreshTitle() {
        supportActionBar?.title = currentMedia?.name
    }

    /** Full screen on or off: bars, page controls and the ad strip follow. */
    fun toggleVisibility() {
        // The flags passed are those of the opposite state, so each call flips full screen.
        SystemUiVisibilityListener(this, 1).onSystemUiVisibilityChange(if (isFullscreen) 1792 else 3847)
    }

    /** Hands the full-screen state to the live pages and fades the ad strip. */
    fun refreshControls() {
        pagerAdapter?.fragmentCache?.values?.forEach { it.applyControlsHidden(isFullscreen) }
        val alpha = if (isFullscreen) 0f else 1f
        // The strip is faded only when it holds a view.
        if (binding.lyAds.childCount > 0) {
            binding.lyAds.animate().alpha(alpha).withEndAction(VisibilityRunnable(this, alpha, 2)).start()
        }
    }

    /** A tap on a video page. */
    fun onVideoFragmentAction() = toggleVisibility()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_preview, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val media = currentMedia
        menu.findItem(R.id.action_favourite).isVisible = media != null && !media.isFav
        menu.findItem(R.id.action_unfavourite).isVisible = media != null && media.isFav
        menu.findItem(R.id.action_edit).isVisible = media != null && media.type == 1
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val media = currentMedia
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_favourite -> media?.let { setFavourite(it, true) }
            R.id.action_unfavourite -> media?.let { setFavourite(it, false) }
            R.id.action_delete_media -> PreviewDeleteAction(this, 1).invoke()
            // Copy and move need a page on screen.
            R.id.action_copy -> if (media != null) PermissionOrCopyAction(this, true).invoke()
            R.id.action_move -> if (media != null) PermissionOrCopyAction(this, false).invoke()
            R.id.action_edit -> media?.let {
                startActivity(Intent(this, PhotoEditActivity::class.java).putExtra("img_path", it.path))
            }
            R.id.action_slideshow -> if (media != null) ActionClickListener.showSlideshowDialog(this, 3)
            R.id.action_share_media -> media?.let { AnalyticsConfig.shareMedia(this, arrayListOf(it)) }
            R.id.action_details -> media?.let { showDetails(it) }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * As the grid does: from Android R on MediaStore keeps the favourite flag (the Favourites list
     * reads it), so the system is asked to set it (103) or clear it (104); the stored flag follows
     * its yes (onActivityResult). Before R the stored flag is written at once.
     */
    private fun setFavourite(media: MediaModel, favourite: Boolean) {
        if (AnalyticsConfig.isRPlus()) {
            val request = MediaStore.createFavoriteRequest(contentResolver, listOf(AnalyticsConfig.getMediaUri(media)), favourite)
            // The answer arrives in onActivityResult as 103 or 104, the same codes the grid uses
            // for its favourite requests.
            ActivityCompat.startIntentSenderForResult(this, request.intentSender, if (favourite) 103 else 104, null, 0, 0, 0, null)
        } else {
            // MediaFlagAction kind 0 sets the flag and kind 1 clears it.
            AnalyticsConfig.execute(MediaFlagAction(this, media, if (favourite) 0 else 1))
        }
    }

    private fun showDetails(media: MediaModel) {
        val text = listOf(
            media.name,
            media.path,
            Formatter.formatFileSize(this, media.size),
            DateFormat.getDateFormat(this).format(media.lastModified) + " " + DateFormat.getTimeFormat(this).format(media.lastModified),
        ).joinToString("\n")
        AlertDialog.Builder(this).setTitle(R.string.preview_details).setMessage(text)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the system's delete or trash prompt (PreviewDeleteAction) was confirmed
        if (requestCode == 101 && resultCode == RESULT_OK) reloadMedia()
        // the system's yes to setting (103) or clearing (104) the shown item's favourite flag
        if ((requestCode == 103 || requestCode == 104) && resultCode == RESULT_OK) {
            // 103 minus 103 is 0, which sets the flag, and 104 gives 1, which clears it. These are
            // the same kinds that setFavourite uses before R.
            currentMedia?.let { AnalyticsConfig.execute(MediaFlagAction(this, it, requestCode - 103)) }
        }
    }

    companion object {
        /** Touched by the UI tasks that hand this screen its list (TaskRunnable kind 4). */
        @JvmStatic val initMarker = Any()
    }
}
