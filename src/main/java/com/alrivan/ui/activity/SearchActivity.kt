/*
 * Shows a search screen that lists albums in a horizontal strip and media in a grid, both filled
 * through loader callbacks built with this activity. onCreate builds the view binding by hand and
 * sets up the layout managers, the text watcher and the clear button. onResume then starts the
 * album loader after each pause and the media load once, using the Filter_Type preference and the
 * "path" and "data" extras. The isResumed, isSearchStarted and hasActivityResult flags decide what
 * reloads, and onActivityResult with request code 101 sets hasActivityResult before the next
 * onResume runs. Clicks, back and up navigation also update ActivityCounter.count.
 */
package com.alrivan.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import listeners.CancelOrClearClickListener
import com.alrivan.R
import com.alrivan.databinding.ActivitySearchBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ads.ActivityCounter
import app.gallery.album.AlbumLoader
import app.gallery.album.loadMedia
import app.gallery.album.runLoader
import listeners.MaxAdOrAlbumClickListener
import app.listener.MediaClickListener
import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import app.ui.callbacks.SearchResultsCallback
import app.ui.callbacks.SearchSpanSizeLookup
import app.ui.callbacks.SearchTextWatcher
import app.ui.callbacks.SearchUpdateRunnable
import app.ui.callbacks.UnitFunction
import app.album.ui.MediaGridAdapter

class SearchActivity : BaseActivity(), MediaClickListener {

    lateinit var binding: ActivitySearchBinding
    var mediaItems: ArrayList<MediaModel> = arrayListOf()
    var albums: ArrayList<AlbumModel> = arrayListOf()
    var isAlbumLoading = true
    var query = ""
    /**
     * The getter is exposed to the JVM as isLoaderResumed. onPause clears the flag and onResume
     * sets it, so the album loader runs on the first resume and again after every pause.
     */
    @get:JvmName("isLoaderResumed") var isResumed = false
    var isSearchStarted = false
    /**
     * Set by onActivityResult for request code 101 and cleared by the next onResume, which then
     * skips the media-search branch in that pass.
     */
    var hasActivityResult = false
    /**
     * Cached copy of the Center_Crop_Thumb preference (default true). onResume compares it with
     * the stored value to decide whether grid items need rebinding.
     */
    var centerCropThumb = false
    var isTransitionPending = false
    var isInitialized = false
    val albumClickListener = MaxAdOrAlbumClickListener(this, 3)

    /**
     * Null when the grid has no adapter yet or its adapter is not a MediaGridAdapter, so callers
     * must use safe calls.
     */
    val mediaAdapter: MediaGridAdapter?
        get() = binding.searchMediaGrid.adapter as? MediaGridAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so that the root can be handed to setContentView once every
        // required child view has been found.
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        // Same failure a generated view binding reports for a missing view
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The app bar is only checked for presence; the binding does not keep a reference to it.
        ViewBindings.findChildViewById<AppBarLayout>(view, R.id.search_appbar) ?: throw missingView(R.id.search_appbar)
        val bannerStrip = ViewBindings.findChildViewById<LinearLayout>(view, R.id.search_banner)
            ?: throw missingView(R.id.search_banner)
        val searchInput = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.search_input)
            ?: throw missingView(R.id.search_input)
        val clearButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.search_clear)
            ?: throw missingView(R.id.search_clear)
        val searchIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.search_icon)
            ?: throw missingView(R.id.search_icon)
        val mediaGrid = ViewBindings.findChildViewById<RecyclerView>(view, R.id.search_media_grid)
            ?: throw missingView(R.id.search_media_grid)
        val albumStrip = ViewBindings.findChildViewById<RecyclerView>(view, R.id.search_album_strip)
            ?: throw missingView(R.id.search_album_strip)
        val albumsHeader = ViewBindings.findChildViewById<TextView>(view, R.id.search_albums_header)
            ?: throw missingView(R.id.search_albums_header)
        val mediaHeader = ViewBindings.findChildViewById<TextView>(view, R.id.search_media_header)
            ?: throw missingView(R.id.search_media_header)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.search_toolbar)
            ?: throw missingView(R.id.search_toolbar)
        // The cast throws ClassCastException if the layout's root view is not a LinearLayout.
        val root = view as LinearLayout
        binding = ActivitySearchBinding(
            root, bannerStrip, searchInput, clearButton, searchIcon, mediaGrid,
            albumStrip, albumsHeader, mediaHeader, toolbar
        )
        setContentView(root)
        Firebase.analytics.logEvent("ser_create", null)
        setSupportActionBar(binding.searchToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow)
        centerCropThumb = applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getBoolean("Center_Crop_Thumb", true)
        binding.searchMediaGrid.setHasFixedSize(true)
        binding.searchAlbumStrip.setHasFixedSize(true)
        val itemAnimator = DefaultItemAnimator()
        binding.searchAlbumStrip.itemAnimator = itemAnimator
        val horizontalLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.searchAlbumStrip.layoutManager = horizontalLayoutManager
        // The span count comes from a per-orientation preference. For example, a portrait device
        // with no stored Media_Span_Port gets 3 columns, and a landscape one without
        // Media_Span_Land gets 6.
        val gridLayoutManager: GridLayoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val portraitSpanCount = applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                .getInt("Media_Span_Port", 3)
            GridLayoutManager(this, portraitSpanCount)
        } else {
            val landscapeSpanCount = applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                .getInt("Media_Span_Land", 6)
            GridLayoutManager(this, landscapeSpanCount)
        }
        binding.searchMediaGrid.layoutManager = gridLayoutManager
        // The lookup receives both this activity and the manager, so span sizes can vary per item
        // instead of every item taking one column.
        gridLayoutManager.spanSizeLookup = SearchSpanSizeLookup(this, gridLayoutManager)
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        binding.searchClear.setOnClickListener(CancelOrClearClickListener(this, 10))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_media, menu)
        // Reuses the media screen's menu and hides six of its actions: selection, select-all,
        // filter, delete, share and sort. The remaining items stay as the menu resource defines
        // them.
        menu.findItem(R.id.action_select).isVisible = false
        menu.findItem(R.id.action_select_all).isVisible = false
        menu.findItem(R.id.action_filter).isVisible = false
        menu.findItem(R.id.action_delete).isVisible = false
        menu.findItem(R.id.action_share).isVisible = false
        menu.findItem(R.id.action_sort).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item increments the counter. The home branch decrements it again and
        // onBackPressed adds one back, so up navigation nets +1, the same as a system back.
        ActivityCounter.count++
        when (item.itemId) {
            R.id.action_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            android.R.id.home -> {
                ActivityCounter.count--
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        if (!isResumed) {
            isResumed = true
            val androidSharedPreference = applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
            val selectedFilter = androidSharedPreference.getInt("Filter_Type", 15)
            // The album load reads the same Filter_Type preference (default 15) as the media load
            // below. It reports to a SearchResultsCallback built with 0, while the media load uses
            // one built with 1.
            runLoader(AlbumLoader(this, SearchResultsCallback(this, 0), selectedFilter, false, UnitFunction.ALTERNATE))
        }
        // The media search runs at most once per activity instance, because isSearchStarted is
        // never cleared. A pending activity result only consumes its flag here.
        if (!hasActivityResult) {
            if (!isSearchStarted) {
                isSearchStarted = true
                supportActionBar!!.title = getString(R.string.search_media)
                val path = intent.getStringExtra("path")
                // The "data" extra selects the media type (default 0). The optional "path" extra,
                // which may be null, is passed through to loadMedia unchanged.
                val mediaType = intent.getIntExtra("data", 0)
                val androidSharedPreference = applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                val selectedFilter = androidSharedPreference.getInt("Filter_Type", 15)
                loadMedia(mediaType, selectedFilter, this, SearchResultsCallback(this, 1), path)
            }
        } else {
            hasActivityResult = false
        }
        // If the thumbnail crop setting changed while the activity was away, every item in the
        // adapter's list is rebound so thumbnails redraw with the new scaling. With no adapter,
        // nothing is refreshed.
        if (centerCropThumb != applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getBoolean("Center_Crop_Thumb", true)) {
            centerCropThumb = applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getBoolean("Center_Crop_Thumb", true)
            mediaAdapter?.notifyItemRangeChanged(0, mediaAdapter!!.mediaList.size)
        }
        isInitialized = true
        // onResume runs on the main thread, so runOnUiThread executes the runnable immediately
        // rather than posting it.
        runOnUiThread(SearchUpdateRunnable(this, 0))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The container shows only when AppHelpers.isOnline is true and not in landscape. Otherwise
        // it is removed from the layout.
        if (helpers.AppHelpers.isOnline(this) && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            binding.searchBanner.visibility = View.VISIBLE
        } else {
            binding.searchBanner.visibility = View.GONE
        }
    }

    override fun onMediaClick(media: MediaModel) {
        // Counts the navigation, opens PreviewActivity with the clicked media's path, then records
        // with ActivityCounter using 1.
        ActivityCounter.count++
        startActivity(Intent(this, PreviewActivity::class.java).putExtra("path", media.path))
        ActivityCounter.record(this, 1)
    }

    override fun onMediaSelected(selections: ArrayList<MediaModel>) {
        // Selection changes are ignored on this screen.
        return
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 is handled. A result with that code always marks
        // hasActivityResult, but the adapter's selected items are removed only when the result is
        // RESULT_OK.
        if (requestCode == 101) {
            hasActivityResult = true
            if (resultCode == RESULT_OK) {
                mediaAdapter?.deleteSelectedItems()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the superclass has handled back; it counts the navigation and records with
        // ActivityCounter using 2.
        ActivityCounter.count++
        ActivityCounter.record(this, 2)
    }

    companion object {
        const val DEFAULT_ZERO = 0
        @JvmField var initMarker = 0
    }
}
