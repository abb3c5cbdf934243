/*
 * Lets the user restyle a copy of PhotoEditActivity.sharedBitmap and, on apply, hands the result
 * back through that same field. The image is copied three times, so the original, filtered and
 * result bitmaps can change independently. The thumbnail and adjust fragments sit in a tabbed
 * pager and get this activity as their host. Apply writes a copy of resultImage with RESULT_OK, so
 * PhotoEditActivity's callback shows it; home returns RESULT_CANCELED and leaves the field as it
 * was.
 */
package com.alrivan.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.alrivan.R
import com.alrivan.editor.filter.NonSwipeableViewPager
import com.alrivan.ui.activity.BaseActivity
import com.google.android.material.tabs.TabLayout
import ads.ActivityCounter
import app.gallery.listeners.FilterClickListener
import app.gallery.listeners.TabPagerAdapter
import app.photofilter.ui.AdjustFragment
import app.photofilter.ui.EditorHost
import app.photofilter.ui.FilterSelectionListener
import app.photofilter.ui.ThumbnailListFragment
import media.PhotoFilterBinding

@Suppress("unused")
class PhotoFilterActivity : BaseActivity(), FilterSelectionListener, EditorHost {

    /**
     * Nullable, but set in onCreate; every later use asserts it with !!.
     */
    var binding: PhotoFilterBinding? = null

    lateinit var originalImage: Bitmap
    lateinit var filteredImage: Bitmap
    /**
     * Unlike the other two it can be null; if it is null when apply is pressed, sharedBitmap
     * becomes null.
     */
    var resultImage: Bitmap? = null

    /** The adjust sliders' values: the brightness offset and the saturation and contrast factors. */
    var brightness = 0
    var saturation = 1.0f
    var contrast = 1.0f

    /** The two pages: the adjust sliders and the filter thumbnails. */
    var adjustFragment: AdjustFragment? = null
    var thumbnailFragment: ThumbnailListFragment? = null

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityCounter.count++
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_photo_filter, null, false)
        // Reports a child view missing from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The cancel and apply icons, like the filter_bar row below, are only checked for presence
        // and are not kept.
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.filter_cancel_icon) ?: missingView(R.id.filter_cancel_icon)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.filter_apply_icon) ?: missingView(R.id.filter_apply_icon)
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.filter_preview) ?: missingView(R.id.filter_preview)
        // The binding's filterButton and adjustButton are the filter_cancel and filter_apply
        // views. The listeners below tell them apart by 0 and 1.
        val filterButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.filter_cancel) ?: missingView(R.id.filter_cancel)
        val adjustButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.filter_apply) ?: missingView(R.id.filter_apply)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.filter_bar) ?: missingView(R.id.filter_bar)
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.filter_tabs) ?: missingView(R.id.filter_tabs)
        val viewPager = ViewBindings.findChildViewById<NonSwipeableViewPager>(view, R.id.filter_pager) ?: missingView(R.id.filter_pager)
        binding = PhotoFilterBinding(view as LinearLayout, imageView, filterButton, adjustButton, tabLayout, viewPager)
        setContentView(view)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        supportActionBar?.setTitle(getString(R.string.all_image_filter))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            window.statusBarColor = Color.TRANSPARENT
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(getColor(R.color.actionBar)))
        }


        // The tabs take their labels from the adapter's page titles once the adapter is set below.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
        binding!!.filterButton.setOnClickListener(FilterClickListener(this,0))
        binding!!.adjustButton.setOnClickListener(FilterClickListener(this,1))

        val pager: ViewPager = binding!!.viewPager
        val pagerAdapter = TabPagerAdapter(supportFragmentManager)

        thumbnailFragment = ThumbnailListFragment()
        // Hosts are assigned before the fragments reach the adapter, so they are in place when the
        // pager first creates the fragments' views.
        thumbnailFragment!!.host = this
        adjustFragment = AdjustFragment()
        adjustFragment!!.editorHost = this

        // fragments and titles are matched by index. Page 0 is the thumbnail list, titled
        // all_image_Filter; page 1 is the AdjustFragment, titled all_image_adjust.
        pagerAdapter.pageFragments.add(thumbnailFragment!!)
        pagerAdapter.pageTitles.add(getString(R.string.all_image_Filter))
        pagerAdapter.pageFragments.add(adjustFragment!!)
        pagerAdapter.pageTitles.add(getString(R.string.all_image_adjust))
        pager.adapter = pagerAdapter


        // The !! needs PhotoEditActivity to have loaded an image first; with sharedBitmap null
        // this throws. Each copy is its own mutable ARGB_8888 bitmap, so editing one leaves the
        // others and sharedBitmap unchanged.
        originalImage = PhotoEditActivity.sharedBitmap?.copy(Bitmap.Config.ARGB_8888, true)!!
        filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true)
        resultImage = originalImage.copy(Bitmap.Config.ARGB_8888, true)
        binding!!.imageView.setImageBitmap(originalImage)


    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        // Hides the save item, leaving only the apply item handled below.
        menu.findItem(R.id.action_save).isVisible = false
        // Returns super's result rather than true.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.action_done -> {
                // Copied so that the bitmap PhotoEditActivity holds does not share pixels with
                // this activity's resultImage.
                PhotoEditActivity.sharedBitmap = resultImage?.copy(Bitmap.Config.ARGB_8888, true)
                setResult(Activity.RESULT_OK)
                // onBackPressed finishes with the result just set and raises
                // ActivityCounter.count; the home branch does the same with RESULT_CANCELED.
                onBackPressed()
                return true
            }
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }

        }
        return true
    }

    companion object {
        const val INITIAL_VALUE = 0

        init {
            // A companion init runs when the class is initialised, so the library is loaded before
            // any instance exists. loadLibrary throws UnsatisfiedLinkError if the library is
            // absent.
            System.loadLibrary("NativeImageProcessor")
        }
    }

}
