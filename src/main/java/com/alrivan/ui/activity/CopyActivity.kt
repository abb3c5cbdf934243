/*
 * Picks where the media in copyMedia go: an album from the loaded list or a newly named folder.
 * Both choices lead to startCopy. It builds file items from the media and refuses a destination
 * that already holds every item. It then sets moveCallback to return RESULT_OK and close, and
 * hands over to AlbumPermissionCallback. While the copy runs, copyStateChanged keeps a progress
 * dialog that the user cannot dismiss on screen.
 */
package com.alrivan.ui.activity

import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.AlbumsAdapter
import ads.ActivityCounter
import app.album.ui.AlbumClickListener
import app.dialog.ConflictClickListener
import app.dialog.FolderNameDialog
import app.gallery.album.AlbumLoader
import app.gallery.album.runLoader
import app.jalrinia.ActionHandler
import app.media.dao.AlbumModel
import app.media.dao.FileDirItem
import app.ui.callbacks.AlbumPermissionCallback
import app.ui.callbacks.CopyBannerCallback
import app.ui.callbacks.CopyShowListener
import app.util.ActivityUtils
import com.alrivan.R
import com.alrivan.databinding.ActivityCopyBinding
import java.io.File

/**
 * Where the media in [BaseActivity.copyMedia] are copied (extra "isCopyOperation" true) or moved
 * to: an album from the list, or a new folder.
 */
class CopyActivity : BaseActivity(), AlbumClickListener {
    lateinit var binding: ActivityCopyBinding
    /**
     * Without the extra the screen copies.
     */
    var isCopy = true
    var loadPending = true
    var albumList = ArrayList<AlbumModel>()
    /**
     * Set only between copyStateChanged(true) and copyStateChanged(false).
     */
    private var progress: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCopyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isCopy = intent.getBooleanExtra("isCopyOperation", true)
        title = getString(if (isCopy) R.string.copy_to else R.string.move_to)
        binding.albumList.layoutManager = LinearLayoutManager(this)
        binding.albumList.adapter = AlbumsAdapter(albumList, this)
        binding.newFolder.setOnClickListener {
            // The dialog starts from the top of external storage and passes its chosen path to
            // startCopy.
            FolderNameDialog(this, Environment.getExternalStorageDirectory().absolutePath) { startCopy(it) }
        }
        ActivityCounter.loadBanner(binding.bannerLayout, CopyBannerCallback(this))
        // Defaults to 15 (all media kinds), the same preference the album screen reads.
        val filter = getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getInt("Filter_Type", 15)
        @Suppress("UNCHECKED_CAST")
        runLoader(AlbumLoader(this, ActionHandler(this, 3) as (List<AlbumModel>, Boolean) -> Unit, filter, false) {})
    }

    /**
     * Hands albumList to the adapter and redraws the whole list; the cast assumes the
     * AlbumsAdapter set in onCreate.
     */
    fun showAlbums() {
        (binding.albumList.adapter as AlbumsAdapter).albums = albumList
        binding.albumList.adapter!!.notifyDataSetChanged()
    }

    override fun onAlbumClick(album: AlbumModel) = startCopy(album.path)

    /** Copies or moves the chosen media into [destination], asking about name clashes first. */
    fun startCopy(destination: String) {
        // Each source counts as a file, with its size read from disk now (0 if the file is gone).
        val items = ArrayList(copyMedia.map { FileDirItem(it.path, it.name, false, 0, File(it.path).length()) })
        if (items.isEmpty()) return
        // Stops only when every item already sits in destination. Two items from /DCIM/A into
        // /DCIM/A stop here; add one from /DCIM/B and all three go ahead.
        if (items.all { File(it.path).parent == destination }) {
            ActivityUtils.showToast(this, R.string.same_folder)
            return
        }
        // moveCallback is the one shared companion field, so each startCopy replaces the previous
        // callback; it is set before the copy starts so its end closes this screen with RESULT_OK.
        moveCallback = {
            setResult(RESULT_OK)
            finish()
        }
        // a copy leaves the sources alone; a move may first need consent to change them
        AlbumPermissionCallback(this, items, destination, isCopy, null, if (isCopy) 0 else 2).invoke(true)
    }

    override fun copyStateChanged(running: Boolean) {
        if (running) {
            // Not cancelable, so back cannot hide the dialog while files are being changed; the No
            // button goes to ConflictClickListener kind 7.
            progress = AlertDialog.Builder(this, R.style.DialogTheme)
                .setMessage(if (isCopy) R.string.copying else R.string.moving)
                .setCancelable(false)
                .setNegativeButton(R.string.no, ConflictClickListener(this, 7))
                .create()
            progress!!.setOnShowListener(CopyShowListener(this))
            progress!!.show()
        } else {
            progress?.dismiss()
            // Cleared so the next copy builds a fresh dialog and a repeated false call does
            // nothing.
            progress = null
        }
    }
}
