/*
 * Turns clicks on the album screen into navigation, and the action code fixed at construction
 * picks the branch. Codes 3, 4 and 5 open MediaActivity with a data code and a title. In pick mode
 * they forward the activity's pick flags and start it for a result under request code 101.
 * Otherwise they start it plainly, with ActivityCounter's count increment before the start and its
 * record call after it. Code 0 shows the filter dialog, 1 closes the screen, 2 closes it and ends
 * the process, and any other code opens the bin screen.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.BinActivity
import com.alrivan.ui.activity.MediaActivity
import ads.ActivityCounter
import app.jalrinia.showFilterDialog

/**
 * One instance serves one clickable view. The activity's pick flags and filter type are read at
 * the moment of each click, not when the listener is built, so later changes to them are picked
 * up.
 */
class AlbumClickListener(
    private val activity: AlbumActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is not consulted; only action decides the branch.
     */
    override fun onClick(v: View?) {
        when (action) {
            3 -> {
                //open all media
                if ((activity).isPickMode) {
                    // In pick mode the media screen is started for a result, so its result returns
                    // to the album activity under request code 101. The extras tell it which kinds
                    // of media the caller asked for.
                    val intent = Intent(activity, MediaActivity::class.java)
                    intent.putExtra("path", "")
                    intent.putExtra("data", 0)
                    intent.putExtra("title", "All Media")
                    intent.putExtra("isTitle", true)
                    intent.putExtra("filter_type", (activity).filterType)
                    // The image flag merges the get and pick variants of the request, and so does
                    // the video flag below, so either form of caller intent yields the same extra.
                    intent.putExtra(
                        "get_image_intent",
                        (activity).isGetImageIntent || (activity).isPickImageIntent
                    )
                    intent.putExtra("get_video_intent", (activity).isGetVideoIntent || (activity).isPickVideoIntent)
                    intent.putExtra("get_any_intent", (activity).isGetAnyIntent)
                    // Multiple selection is passed on under the standard platform key, so the
                    // media screen reads it the same way a system picker would.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, (activity).allowMultiple)
                    activity.startActivityForResult(
                        intent,
                        101
                    )
                } else {
                    // Outside pick mode the open is counted: count rises before the start, and
                    // record runs after it.
                    ActivityCounter.count++
                    activity.startActivity(
                        Intent(
                            activity,
                            MediaActivity::class.java
                        ).putExtra("path", "").putExtra("data", 0).putExtra(
                            "title",
                            "All Media"
                        )
                            .putExtra("isTitle", true).putExtra(
                                "filter_type",
                                (activity).filterType
                            )
                    )
                    ActivityCounter.record(activity, 1)
                }
            }

            // The screen is finished first, and then the whole process ends with status 0, so no
            // code after this line runs.
            2 -> {
                //close the screen and exit the app
                activity.finishScreen()
                System.exit(0)
            }

            1 -> {
                //close the screen
                activity.finishScreen()
            }

            // The dialog is handed an AlbumFilterAction bound to this same activity.
            0 -> {
                //choose the media filter
                showFilterDialog(
                    activity, AlbumFilterAction(
                        activity
                    )
                )
            }

            // This follows the same flow as code 3 and differs only in data code 2 and the title.
            4 -> {
                //open the videos activity
                if ((activity).isPickMode) {
                    val intent = Intent(activity, MediaActivity::class.java)
                    intent.putExtra("path", "")
                    intent.putExtra("data", 2)
                    intent.putExtra("title", "All Videos")
                    intent.putExtra("isTitle", true)
                    intent.putExtra("filter_type", (activity).filterType)
                    intent.putExtra(
                        "get_image_intent",
                        (activity).isGetImageIntent || (activity).isPickImageIntent
                    )
                    intent.putExtra("get_video_intent", (activity).isGetVideoIntent || (activity).isPickVideoIntent)
                    intent.putExtra("get_any_intent", (activity).isGetAnyIntent)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, (activity).allowMultiple)
                    activity.startActivityForResult(
                        intent,
                        101
                    )
                } else {
                    ActivityCounter.count++
                    activity.startActivity(
                        Intent(
                            activity,
                            MediaActivity::class.java
                        ).putExtra("path", "").putExtra("data", 2).putExtra(
                            "title",
                            "All Videos"
                        )
                            .putExtra("isTitle", true).putExtra(
                                "filter_type",
                                (activity).filterType
                            )
                    )
                    ActivityCounter.record(activity, 1)
                }
            }

            // This follows the same flow as code 3 and differs only in data code 8 and the
            // Favorites title.
            5 -> {
                //open the favorites activity
                if ((activity).isPickMode) {
                    val intent = Intent(activity, MediaActivity::class.java)
                    intent.putExtra("path", "")
                    intent.putExtra("data", 8)
                    intent.putExtra("title", "Favorites")
                    intent.putExtra("isTitle", true)
                    intent.putExtra("filter_type", (activity).filterType)
                    intent.putExtra(
                        "get_image_intent",
                        (activity).isGetImageIntent || (activity).isPickImageIntent
                    )
                    intent.putExtra("get_video_intent", (activity).isGetVideoIntent || (activity).isPickVideoIntent)
                    intent.putExtra("get_any_intent", (activity).isGetAnyIntent)
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, (activity).allowMultiple)
                    activity.startActivityForResult(
                        intent,
                        101
                    )
                } else {
                    ActivityCounter.count++
                    activity.startActivity(
                        Intent(
                            activity,
                            MediaActivity::class.java
                        ).putExtra("path", "").putExtra("data", 8).putExtra(
                            "title",
                            "Favorites"
                        )
                            .putExtra("isTitle", true).putExtra(
                                "filter_type",
                                (activity).filterType
                            )
                    )
                    ActivityCounter.record(activity, 1)
                }
            }

            else -> {
                //open the bin activity
                ActivityCounter.count++
                activity.startActivity(Intent(activity, BinActivity::class.java))
                // Every code outside 0 to 5, negatives included, lands in the bin branch. The bin
                // screen gets no extras and is counted the same way whatever the pick mode.
                ActivityCounter.record(activity, 1)
            }
        }
    }
}
