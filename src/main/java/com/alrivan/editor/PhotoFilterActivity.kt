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

    var binding: PhotoFilterBinding? = null

    lateinit var originalImage: Bitmap
    lateinit var filteredImage: Bitmap
    var resultImage: Bitmap? = null

    var currentFilter = 0
    var scaleX = 1.0f
    var scaleY = 1.0f

    /**
     * The names and types cross: filterListFragment holds an AdjustFragment, and adjustFragment
     * holds a ThumbnailListFragment.
     */
    var filterListFragment: AdjustFragment? = null
    var adjustFragment: ThumbnailListFragment? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // Counts every back press, including those that follow the done and home items.
        ActivityCounter.count++
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(2131558432, null, false)
        // Reports a child view missing from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Looked up only to check that it is present.
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362237) ?: missingView(2131362237)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362238) ?: missingView(2131362238)
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362239) ?: missingView(2131362239)
        val filterButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131362290) ?: missingView(2131362290)
        val adjustButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131362292) ?: missingView(2131362292)
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362648) ?: missingView(2131362648)
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131362747) ?: missingView(2131362747)
        val viewPager = ViewBindings.findChildViewById<NonSwipeableViewPager>(view, 2131362840) ?: missingView(2131362840)
        binding = PhotoFilterBinding(view as LinearLayout, imageView, filterButton, adjustButton, tabLayout, viewPager)
        setContentView(view)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        supportActionBar?.setTitle(getString(R.string.all_image_filter))

        if (Build.VERSION.SDK_INT >= 28){
            window.statusBarColor = Color.TRANSPARENT
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(getColor(R.color.actionBar)))
        }


        (binding!!.tabLayout as TabLayout).setupWithViewPager(binding!!.viewPager as NonSwipeableViewPager)
        (binding!!.filterButton as LinearLayout).setOnClickListener(FilterClickListener(this,0))
        (binding!!.adjustButton as LinearLayout).setOnClickListener(FilterClickListener(this,1))

        val pager: ViewPager = binding!!.viewPager as NonSwipeableViewPager
        val pagerAdapter = TabPagerAdapter(supportFragmentManager)

        adjustFragment = ThumbnailListFragment()
        adjustFragment!!.host = this
        filterListFragment = AdjustFragment()
        filterListFragment!!.editorHost = this

        // fragments and titles are matched by index. Page 0 is the thumbnail list, titled
        // all_image_Filter; page 1 is the AdjustFragment, titled all_image_adjust.
        pagerAdapter.pageFragments.add(adjustFragment!!)
        pagerAdapter.pageTitles.add(getString(R.string.all_image_Filter))
        pagerAdapter.pageFragments.add(filterListFragment!!)
        pagerAdapter.pageTitles.add(getString(R.string.all_image_adjust))
        pager.adapter = pagerAdapter


        // Throws if sharedBitmap is null. The shown, working and result bitmaps are three separate
        // copies, so editing one never touches the source.
        originalImage = PhotoEditActivity.sharedBitmap?.copy(Bitmap.Config.ARGB_8888, true)!!
        filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true)
        resultImage = originalImage.copy(Bitmap.Config.ARGB_8888, true)
        (binding!!.imageView as AppCompatImageView).setImageBitmap(originalImage)


    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        // Hides the save item, leaving only item 2131361854 handled below.
        menu.findItem(2131361866).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            2131361854 -> {
                // Sets sharedBitmap to null if resultImage is null. The result code is set before
                // the activity closes.
                PhotoEditActivity.sharedBitmap = resultImage?.copy(Bitmap.Config.ARGB_8888, true)
                setResult(Activity.RESULT_OK)
                onBackPressed()
                return true
            }
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }

        }
        // Every item is reported as consumed, including ones not matched above.
        return true
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Runs when the class is initialized, before any instance exists. Throws
         * UnsatisfiedLinkError if the native library is absent.
         */
        init {
            System.loadLibrary("NativeImageProcessor")
        }
    }

}
