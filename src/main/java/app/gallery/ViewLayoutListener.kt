/*
 * Runs one-shot setup after a screen's layout pass, and kind picks the target type. Kind 0 and any
 * unlisted kind reset a video fragment's gesture controller, kind 1 builds and starts a
 * SlideShowActivity slideshow, and kind 2 loads the PreviewActivity's list. Every branch removes
 * this listener from the observer it watches before doing its work, so the setup runs once per
 * registration. The slideshow branch reads and writes the activity's list, position, handler and
 * running flag, and it registers the activity as the pager's page-change listener.
 */
package app.gallery

import android.view.ViewTreeObserver
import android.view.WindowManager
import app.preview.VideoPreviewFragment
import app.transformer.CubePageTransformer
import app.transformer.DefaultPageTransformer
import app.transformer.DepthPageTransformer
import app.transformer.FadePageTransformer
import app.transformer.FlipPageTransformer
import app.transformer.ZoomPageTransformer
import com.alrivan.mediaAnim.SlideShowActivity
import com.alrivan.ui.activity.PreviewActivity
import gallery.SliderPageAdapter
import kotlin.math.min

class ViewLayoutListener(private val target: Any, private val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val self = target as VideoPlayerFragment
                // Unregistering first keeps later layout passes from resetting the controller
                // again.
                self.binding.gestureLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                self.binding.gestureLayout.controller.resetState()
            }
            1 -> {
                val self = target as SlideShowActivity
                val mViewPager = self.binding.pager
                mViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Layout can finish after the activity is gone, so setup is skipped once it is
                // destroyed.
                if (!self.isDestroyed) {
                    self.mediaList.let {
                        // savedPosition holds the hash of the list that was last set up, not an
                        // index. A later call whose list hash matches skips rebuilding the adapter
                        // and restarting the timer.
                        if (it.hashCode() != self.savedPosition) {
                            self.savedPosition = it.hashCode()
                            val fileList = it
                            self.mediaList = fileList
                            // Asegurarnos de que currentPosition apunte a una posición válida
                            if (self.currentPosition == -1) {
                                // Sin coincidencia se empieza por el primer elemento
                                self.currentPosition =
                                    fileList.indexOfFirst { it.path.equals(self.mediaPath, true) }.coerceAtLeast(0)
                                if (self.currentPosition == -1) {
                                    self.currentPosition = min(self.currentPosition, self.mediaList.size - 1)
                                }
                            }
                            // The counter is posted to the UI thread and is one-based. Index 0 of
                            // a 12-item list shows 1/12 under the pause symbol.
                            self.runOnUiThread(Runnable {
                                self.binding.fsSlideText.text = "⏸\n${(self.currentPosition + 1)}" +
                                        "/" + "${self.mediaList.size}"
                            })

                            // Configurar adaptador y el listener de página
                            val pagerAdapter = SliderPageAdapter(self, self.supportFragmentManager, fileList)
                            // Values of animationType outside 0 to 5 leave the pager's current
                            // transformer in place. The true argument reverses the drawing order
                            // of the pages.
                            when (self.animationType) {
                                0 -> mViewPager.setPageTransformer(true, DefaultPageTransformer())
                                1 -> mViewPager.setPageTransformer(true, ZoomPageTransformer())
                                2 -> mViewPager.setPageTransformer(true, CubePageTransformer())
                                3 -> mViewPager.setPageTransformer(true, FlipPageTransformer())
                                4 -> mViewPager.setPageTransformer(true, DepthPageTransformer())
                                5 -> mViewPager.setPageTransformer(true, FadePageTransformer())
                            }
                            if (!self.isDestroyed) {
                                mViewPager.adapter = pagerAdapter
                                mViewPager.setCurrentItem(self.currentPosition)
                                // This keeps two pages on each side of the current one alive.
                                mViewPager.offscreenPageLimit = 2
                                // Removing before adding keeps the activity registered only once
                                // when this setup runs again for a new list.
                                mViewPager.removeOnPageChangeListener(self)
                                mViewPager.addOnPageChangeListener(self)
                            }
                            // Iniciar el slideshow si es necesario
                            self.hideSystemUi()
                            // The flag is set before posting so that the check inside the handler
                            // block lets the first step be queued.
                            self.slideshowRunning = true
                            self.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            // No timed step is queued from here when the starting item is type 2.
                            if (self.mediaList[self.currentPosition].type != 2) {
                                self.handler.run {
                                    // Clearing all pending callbacks and messages first leaves
                                    // exactly one timed step on the handler.
                                    removeCallbacksAndMessages(null)
                                    if (self.slideshowRunning) {
                                        // After intervalTime seconds, the step refreshes the
                                        // counter and then acts on the next item. A non-type-2
                                        // item is shown next. A type-2 item is handed to goVideo
                                        // when playIfMp4 is set, and otherwise the show stops.
                                        // After the last item the pager wraps to index 0. For
                                        // example, an intervalTime of 3 fires after 3000 ms.
                                        postDelayed({
                                            self.binding.fsSlideText.text = "⏸\n${self.currentPosition + 1}" + "/" + "${self.mediaList.size}"
                                            if (self.currentPosition < self.mediaList.size - 1) {
                                                if (self.mediaList[self.currentPosition + 1].type != 2) {
                                                    // onPageSelected stores the new index and queues the
                                                    // next turn, so the index must still differ here.
                                                    self.mViewPager.setCurrentItem(self.currentPosition + 1, true)
                                                } else {
                                                    if (self.playIfMp4) self.goVideo()
                                                    else {
                                                        self.slideshowRunning = false
                                                        self.hideSystemUi()
                                                    }
                                                }
                                            } else self.mViewPager.setCurrentItem(0, true)
                                        }, self.intervalTime * 1000L)
                                    }
                                }
                            }
                            // Asks the activity to recreate its options menu now that setup and
                            // slideshowRunning have changed.
                            self.invalidateOptionsMenu()
                        }
                    }
                }
            }
            2 -> {
                val self = target as PreviewActivity
                val mViewPager = self.binding.viewPager
                mViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The activity's arrayList is passed to loadItems once the pager is laid out, and
                // nothing is loaded if the activity is already destroyed.
                if (!self.isDestroyed) self.arrayList.let { self.loadItems(it) }
            }
            else -> {
                // Any kind other than 0, 1 or 2 treats the target as a VideoPreviewFragment and
                // performs the same unregister-then-reset as kind 0.
                val self = target as VideoPreviewFragment
                self.binding.gestureLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                self.binding.gestureLayout.controller.resetState()
            }
        }
    }
}
