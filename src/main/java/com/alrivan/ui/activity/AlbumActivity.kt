package com.alrivan.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.gallery.album.AlbumLoader
import app.gallery.album.GalleryUtils
import app.gallery.album.runLoader
import app.gallery.listeners.PermissionUtils
import app.jalrinia.ActionHandler
import app.jalrinia.showSortDialog
import app.media.dao.AlbumModel
import app.media.dao.StoryModel
import app.ui.callbacks.AlbumStoryCreator
import app.ui.callbacks.AlbumActionTask
import app.ui.callbacks.AlbumResultCallback
import app.ui.callbacks.AlbumClickListener
import ads.ActivityCounter
import app.ui.callbacks.AlbumSortReset
import app.ui.callbacks.PermissionDialog
import app.ui.callbacks.UnitFunction
import app.ui.callbacks.RemoteConfigFetch
import app.config.RemoteConfigSource
import com.alrivan.R
import com.alrivan.databinding.ActivityAlbumBinding
import com.alrivan.databinding.NativeAdSlotBinding
import app.ui.callbacks.AlbumBannerListener
import app.crashreport.CallbackAdapter
import app.ui.callbacks.InstallStateHandler
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The launcher: the grid of albums (one per folder holding media), with buttons to all media,
 * videos, favourites and the bin. Started by another app with GET_CONTENT or PICK it is a picker:
 * the choice made on the media screen is handed back.
 */
class AlbumActivity : BaseActivity(), app.album.ui.AlbumClickListener {
    lateinit var binding: ActivityAlbumBinding

    /** The native ad slot, once a native ad is shown on this screen. */
    var adBinding: NativeAdSlotBinding? = null
    /**
     * Launched work runs on the main thread unless a dispatcher is given, and the scope is
     * cancelled in onDestroy.
     */
    val scope: CoroutineScope = MainScope()

    /** Returns from the system's media-management screen (Android 12 on). */
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /** Returns from this app's page in the system settings, where the storage permission is granted. */
    lateinit var settingsLauncher: ActivityResultLauncher<Intent>

    /**
     * Set by readPickMode from the starting intent; all stay false for a normal launch.
     */
    var isPickMode = false
    var isGetImageIntent = false
    var isPickImageIntent = false
    var isGetVideoIntent = false
    var isPickVideoIntent = false
    var isGetAnyIntent = false
    var allowMultiple = false

    /** Media kinds shown (bits: 1 images, 2 videos, 4 GIFs, 8 SVGs); 15 is all. */
    var filterType = 15

    var permissionResultReceived = false
    var hasEnoughAlbums = false
    var showTipPending = false
    var configFetched = false
    var loadPending = false
    var albumShownLogged = false

    /** The story row (AlbumStoryCreator fills it); a tap opens the story viewer. */
    val stories = ArrayList<StoryModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered before any early return, since registerForActivityResult
        // must be called before the activity is started.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AlbumResultCallback(this, 0))
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AlbumResultCallback(this, 1))
        // the flexible in-app update: the store's dialog answers CallbackAdapter, the download's states InstallStateHandler
        val updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), CallbackAdapter(this, 0)::onActivityResult)
        // With EXIT set the screen closes before inflating. binding stays uninitialized, so
        // nothing later in this instance may read it.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish()
            return
        }
        binding = ActivityAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The pick flags are set before any album can be tapped, since onAlbumClick reads them.
        readPickMode(intent)
        binding.btnFilter.setOnClickListener(AlbumClickListener(this, 0))
        binding.btnClose.setOnClickListener(AlbumClickListener(this, 1))
        binding.btnAllMedia.setOnClickListener(AlbumClickListener(this, 3))
        binding.btnVideos.setOnClickListener(AlbumClickListener(this, 4))
        binding.btnFavorites.setOnClickListener(AlbumClickListener(this, 5))
        binding.btnBin.setOnClickListener(AlbumClickListener(this, 6))
        // The empty text shares kind 0 with the filter button.
        binding.tvEmpty.setOnClickListener(AlbumClickListener(this, 0))
        // The install-state listener is registered before the update check starts, so no state of
        // the download is missed.
        val updateManager = i5.f_2(this).apply { registerListener(InstallStateHandler(this@AlbumActivity)) }
        appUpdateManager = updateManager
        // 0 is AppUpdateType.FLEXIBLE
        updateManager.appUpdateInfo.addOnSuccessListener(ContextCompat.getMainExecutor(this)) { updateManager.startUpdateFlowForResult(it, updateLauncher, AppUpdateOptions.defaultOptions(0)) }
        // the remote config (ads settings, review cadence) is read once per start of the screen
        scope.launch { RemoteConfigFetch(RemoteConfigSource(), this@AlbumActivity).initialize() }
        // The banner loads whether or not storage access is granted.
        ActivityCounter.loadBanner(binding.bannerContainer, AlbumBannerListener(this, 0))
        if (hasStoragePermission()) {
            onStorageGranted()
        } else {
            // Request code 100 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, storagePermissions(), 100)
        }
    }

    private fun readPickMode(intent: Intent) {
        val action = intent.action
        // A missing type counts as empty. It then matches neither image/ nor video/, so in pick
        // mode it lands in isGetAnyIntent.
        val type = intent.type.orEmpty()
        val get = action == Intent.ACTION_GET_CONTENT
        val pick = action == Intent.ACTION_PICK
        isPickMode = get || pick
        isGetImageIntent = get && type.startsWith("image/")
        isPickImageIntent = pick && type.startsWith("image/")
        isGetVideoIntent = get && type.startsWith("video/")
        isPickVideoIntent = pick && type.startsWith("video/")
        isGetAnyIntent = isPickMode && !type.startsWith("image/") && !type.startsWith("video/")
        allowMultiple = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
    }

    /**
     * From Android 13 reading is asked per media kind; below it, the single read permission is
     * asked.
     */
    private fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Only the one permission helpers.AppHelpers.permissionName returns is checked: kind 5 from
     * Android 13 on, otherwise 2.
     */
    private fun hasStoragePermission(): Boolean = ContextCompat.checkSelfPermission(
        this, helpers.AppHelpers.permissionName(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 5 else 2)
    ) == PackageManager.PERMISSION_GRANTED

    /** Loads the albums; on Android 12 on, first explains and offers media-management access. */
    private fun onStorageGranted() {
        // the stories read the media rows the album loader stores: they are made once it has
        refreshAlbums { scope.launch(Dispatchers.IO) { AlbumStoryCreator(this@AlbumActivity).invoke(this) } }
        // The albums load first; the dialog only offers the broader access and does not hold them
        // back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.hasMediaPermission(this)) {
            PermissionDialog(this, getString(R.string.album_media_access_title), getString(R.string.album_media_access_message), AlbumActionTask(this, 1))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request 100, the storage prompt from onCreate, is handled here.
        if (requestCode != 100) return
        // Re-checked rather than read from grantResults, which is empty when the request is
        // interrupted.
        if (hasStoragePermission()) onStorageGranted() else AlbumActionTask(this, 2).invoke()
    }

    /** Reloads the albums with the current filter into the grid; [stored] runs once the loader has stored its scan. */
    fun refreshAlbums(stored: (() -> Unit)? = null) {
        // Marks a load as in flight before the loader starts.
        loadPending = true
        // Re-read on each refresh so a filter saved elsewhere applies; 15, all kinds, when never
        // saved.
        filterType = getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getInt("Filter_Type", 15)
        // The cast checks only that ActionHandler is a two-argument function; its argument types
        // go unchecked.
        @Suppress("UNCHECKED_CAST")
        val loader = AlbumLoader(this, ActionHandler(this, 2) as (List<AlbumModel>, Boolean) -> Unit, filterType, false, UnitFunction.DEFAULT)
        runLoader {
            loader()
            // the loader stores each album's rows from a thread it starts
            while (GalleryUtils.storesRunning.get() > 0) Thread.sleep(20)
            stored?.invoke()
        }
    }

    /** Back from another screen (grid, preview, copy, settings): the albums and their rows as they are now. */
    override fun onRestart() {
        super.onRestart()
        // Without permission nothing is loaded and the grid stays as it was.
        if (!hasStoragePermission()) return
        // Redraws the current rows at once, before the reload replaces them.
        binding.recyclerviewAlbum.adapter?.notifyDataSetChanged()
        refreshAlbums()
    }

    /** Opens the album's media grid; in pick mode for the choice to hand back. */
    override fun onAlbumClick(album: AlbumModel) {
        val intent = Intent(this, MediaActivity::class.java).putExtra("path", album.path).putExtra("title", album.name)
            .putExtra("filter_type", filterType)
        if (isPickMode) {
            // GET and PICK of one kind collapse into the same flag.
            intent.putExtra("get_image_intent", isGetImageIntent || isPickImageIntent)
                .putExtra("get_video_intent", isGetVideoIntent || isPickVideoIntent)
                .putExtra("get_any_intent", isGetAnyIntent).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
            // 101 is matched in onActivityResult to pass the pick back.
            startActivityForResult(intent, 101)
        } else {
            startActivity(intent)
            // Only opens outside pick mode are counted.
            ActivityCounter.record(this, 1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_album, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.album_sort) {
            showSortDialog(this, true, AlbumSortReset(this))
            return true
        }
        if (item.itemId == R.id.album_search) {
            startActivity(Intent(this, SearchActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun albumBinding(): ActivityAlbumBinding = binding

    fun finishScreen() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The media screen's result goes unchanged to the app that asked, and the picker
            // closes. Cancelling there leaves this screen open.
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the remote config fetch and story creation still running in scope.
        scope.cancel()
    }

    companion object {
        var requestId = 0
    }
}
