/*
 * Shows the horizontal strip of filter thumbnails. onCreateView binds the RecyclerView and gives
 * it a horizontal layout, an 8dp gap between items and a new ThumbnailAdapter that shares a fresh
 * thumbnails list. When host is set, it then starts a DispatchRunnable on a new Thread with the
 * activity's originalImage and thumbnailFragment. The fragment acts as the adapter's
 * ThumbnailListener, and FilterClickListener reaches the activity through host.
 */
package app.photofilter.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.jalrinia.DispatchRunnable
import com.alrivan.editor.PhotoFilterActivity
import com.zomato.photofilters.utils.ThumbnailItem
import crop.FragmentFilterListBinding
import com.alrivan.R

class ThumbnailListFragment : Fragment(), ThumbnailListener {
    var binding: FragmentFilterListBinding? = null
    var adapter: ThumbnailAdapter? = null
    /**
     * Must be set before onCreateView for the background thread to start; it is cast to
     * PhotoFilterActivity.
     */
    var host: FilterSelectionListener? = null
    var thumbnails: ArrayList<ThumbnailItem> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_filter_list, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.thumbnail_list)
        if (recyclerView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.thumbnail_list))
        }
        binding = FragmentFilterListBinding(1, recyclerView, view as FrameLayout)

        // A new list each time the view is created, so items from an earlier view are not carried
        // over.
        thumbnails= ArrayList<ThumbnailItem>()
        adapter = ThumbnailAdapter(requireActivity(), thumbnails, this)

        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding!!.recyclerView.setLayoutManager(layoutManager)

        binding!!.recyclerView.setItemAnimator(DefaultItemAnimator())

        // 8dp converted to pixels for the screen density; for example, density 2.0 gives 16 px.
        val space = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
        ).toInt()
        binding!!.recyclerView.addItemDecoration(SpacingItemDecoration(space))
        binding!!.recyclerView.setAdapter(adapter)

        val host = this.host;
        if(host != null){
            val activity = host as PhotoFilterActivity
            // thumbnailFragment must already exist on the activity, or this throws.
            val fragment = activity.thumbnailFragment!!
            val thumbnailTask= DispatchRunnable(22, activity.originalImage, fragment);
            Thread(thumbnailTask).start();
        }

        return binding!!.root
    }
}
