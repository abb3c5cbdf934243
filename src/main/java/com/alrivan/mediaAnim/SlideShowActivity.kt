/*
 * Full-screen slideshow over the gallery's media list. onCreate copies the shared list, keeps only
 * unchecked items whose files exist, and finishes at once if none remain. Otherwise it defers
 * pager setup to ViewLayoutListener until layout is done. While slideshowRunning is true,
 * onPageSelected schedules a SlideShowTitleTask after intervalTime seconds, and goToNextPage moves
 * on with an animated fake drag. stopSlideshow, which onPause also calls, shows the bars again and
 * cancels all pending handler work.
 */
package com.alrivan.mediaAnim

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.gallery.FakeDragAnimatorListener
import app.gallery.FakeDragUpdateListener
import gallery.SliderPageAdapter
import app.gallery.SlideShowTitleTask
import app.gallery.SystemUiVisibilityListener
import app.gallery.ViewLayoutListener
import app.media.dao.MediaModel
import app.preview.SwipeDownFragment
import analytics.FirebaseAnalyticsHolder
import ads.ActivityCounter
import w5.f_2
import databinding.SlideShowBinding
import java.io.File

class SlideShowActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    /**
     * Set in onCreate; reading it or mViewPager earlier throws because it is lateinit.
     */
    lateinit var binding: SlideShowBinding

    /**
     * Replaced in onCreate by a filtered copy, so this screen never changes BaseActivity's list.
     */
    var mediaList = arrayListOf<MediaModel>()
    /**
     * Main-looper handler that removeCallbacksAndMessages(null) empties on page changes and in
     * stopSlideshow, so anything else posted to it would be cancelled too.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Starts at -1 so the first onPageSelected, even for position 0, counts as a change.
     */
    var currentPosition = -1
    var savedPosition = 0


    /**
     * Seconds between slides; onCreate overwrites it from the intent, with 5 as the default there.
     */
    var intervalTime = 3
    var animationType = DEFAULT_FLAG


    /**
     * updateControlsAlpha reads this to fade the top overlay and pass the state to each fragment.
     */
    var controlsHidden = false
    /**
     * While false, onPageSelected schedules no timed step and stopSlideshow does nothing.
     */
    var slideshowRunning = false
    var loopSlideshow = false
    var mediaPath = ""
    /**
     * Fixed at 2, so goToNextPage always takes the fake-drag branch with a 1500 ms duration.
     */
    val navigationMode = 2
    // Video items are played in turn: ViewLayoutListener hands over to goVideo before one.
    var playIfMp4 = true
    val mViewPager get() = binding.pager


    companion object {
        const val DEFAULT_FLAG = 0
    }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SlideShowBinding.inflate(layoutInflater)
        // Throws if the theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        // From API 28 the bars are made transparent; the window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to paint the bar colours set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        setContentView(binding.root)
        // Log slideshow creation event
        if (FirebaseAnalyticsHolder.instance == null) {
            synchronized(FirebaseAnalyticsHolder.lock) {
                if (FirebaseAnalyticsHolder.instance == null) {
                    val firebaseApp = f_2.c()
                    firebaseApp.a()
                    FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.a)
                }
            }
        }
        // Logged on every creation, including recreation after rotation.
        FirebaseAnalyticsHolder.instance!!.logEvent("sld_create", null)

        // Size the top overlay to cover the status bar and the action bar
        val layoutParams: ViewGroup.LayoutParams = binding.statusBar.layoutParams
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is not found, so the height then falls back to 0.
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        val typedArray = theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight = typedArray.getDimension(0, 0f)
        // Recycled only after the value is read, because a recycled TypedArray must not be used.
        typedArray.recycle()
        // For example, a 63 px status bar plus a 147 px action bar gives a 210 px overlay.
        layoutParams.height = statusBarHeight + actionBarHeight.toInt()

        // Get settings from intent
        intervalTime = intent.getIntExtra("IntervalTime", 5)
        animationType = intent.getIntExtra("AnimationType", DEFAULT_FLAG)
        loopSlideshow = intent.getBooleanExtra("LoopSlideshow", false)
        intent.getBooleanExtra("isParentPath", false)


        // The clone is a shallow copy, so the items are the same MediaModel objects as in the
        // shared list.
        mediaList = ArrayList(BaseActivity.mediaList.clone() as ArrayList<MediaModel>)
        mediaList = ArrayList(
            mediaList.filter { item ->
                !item.isChecked && File(item.path).exists()
            }
        )


        mediaPath = intent.getStringExtra("media").orEmpty()



        // Returns before any pager setup, so an empty list never reaches the adapter code.
        if (mediaList.isEmpty()) {
            finish()
            return
        }

        hideSystemUi()


        // Wait for the pager to be laid out
        binding.pager.viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(this, 1))


        // Keeps two pages on each side of the current one attached.
        binding.pager.offscreenPageLimit = 2
        window.decorView.setOnSystemUiVisibilityChangeListener(
            SystemUiVisibilityListener(
                this,
                0
            )
        )
    }

    /**
     * The casts throw if no SliderPageAdapter is set yet or if a fragment is not a
     * SwipeDownFragment.
     */
    public fun updateControlsAlpha() {
        val adapter = binding.pager.adapter as SliderPageAdapter
        for ((_, fragment) in adapter.fragments) {
            (fragment as SwipeDownFragment).applyControlsHidden(controlsHidden)
        }
        binding.statusBar.animate().alpha(if (controlsHidden) 0f else 1f).start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed, so it also increments ActivityCounter.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true
    }


    override fun onBackPressed() {
        super.onBackPressed()
        ActivityCounter.count++
    }

    /**
     * The guard ignores repeat calls for the page already shown, so their timers are not reset.
     */
    override fun onPageSelected(position: Int) {

        if (currentPosition != position) {
            currentPosition = position
            // Already on the UI thread, so the task runs immediately.
            runOnUiThread(SlideShowTitleTask(this, 0))
            invalidateOptionsMenu()
            // Type 2 items neither clear nor reschedule the timer. For other items, an
            // intervalTime of 5 gives a delay of 5000 ms.
            if (mediaList[position].type != 2) {
                handler.removeCallbacksAndMessages(null)
                if (slideshowRunning) handler.postDelayed(
                    SlideShowTitleTask(
                        this,
                        1
                    ), intervalTime.toLong() * 1000
                )
            }
        }
    }


    override fun onPageScrollStateChanged(state: Int) {}


    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always ends a running slideshow.
        stopSlideshow()
    }

    override fun onResume() {
        super.onResume()
        val screenRotation =
            applicationContext.getSharedPreferences("Gallery_Preference", MODE_PRIVATE)
                .getInt("Screen_Rotation", 0)
        // 1 selects sensor rotation and 0 leaves it unspecified; any other value keeps the current
        // requestedOrientation.
        if (screenRotation == 1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else if (screenRotation == 0) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }




    fun hideSystemUi() {
        supportActionBar?.hide()
        // IMMERSIVE keeps both bars hidden until the user swipes in from an edge.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LOW_PROFILE
    }




    fun goVideo() = goToNextPage()

    fun restartOrEnd() {
        if (loopSlideshow) {
            // Jumps to the first page without animation; onPageSelected then reschedules the timer
            // if the slideshow is running.
            binding.pager.setCurrentItem(0, false)
        } else {
            stopSlideshow()
            Toast.makeText(this, "Slideshow ended.", Toast.LENGTH_SHORT).show()
        }
    }

    fun stopSlideshow() {
        // The guard makes repeated calls, such as one from onPause after the slideshow has ended,
        // harmless.
        if (slideshowRunning) {
            slideshowRunning = false
            supportActionBar?.show()
            // The layout stays full-screen behind the bars while the bars themselves become
            // visible again.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            handler.removeCallbacksAndMessages(null)
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun goToNextPage() {
        when (navigationMode) {
            0 -> {
                val nextIndex = binding.pager.currentItem + 1

                if (nextIndex == -1 || nextIndex > (binding.pager.adapter?.count ?: 0) - 1) {
                    restartOrEnd()
                } else {
                    binding.pager.setCurrentItem(nextIndex, true)
                }
            }
            else -> {
                val startingIndex = binding.pager.currentItem
                // Animates from 0 to the pager width in pixels and hands each value to
                // FakeDragUpdateListener.
                val fakeDragAnimator = ValueAnimator.ofInt(0, binding.pager.width)
                fakeDragAnimator.removeAllListeners()
                // Receives the page where the drag began.
                fakeDragAnimator.addListener(FakeDragAnimatorListener(this, startingIndex))
                if (navigationMode == 1) {
                    fakeDragAnimator.interpolator = DecelerateInterpolator()
                    fakeDragAnimator.duration = 500
                } else {
                    // No interpolator is set here, so ValueAnimator's default
                    // accelerate-decelerate curve applies.
                    fakeDragAnimator.duration = 1500
                }
                fakeDragAnimator.addUpdateListener(FakeDragUpdateListener(this))
                // The fake drag must begin before the animator starts, because ViewPager throws on
                // fakeDragBy when no fake drag is in progress.
                binding.pager.beginFakeDrag()
                fakeDragAnimator.start()
            }
        }
    }


}
