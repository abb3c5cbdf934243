/*
 * Shows albums as rows with a thumbnail and a name, inflated from item_search_album. setItems
 * replaces the whole list and redraws every row. Each bound row loads its thumbnail through Glide
 * and reports a tap with that row's album.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.AlbumClickListener
import app.media.dao.AlbumModel
import com.alrivan.R
import com.alrivan.ui.activity.SearchActivity
import com.bumptech.glide.Glide

/** The search screen's strip of albums whose names match; a tap tells [listener]. */
class AdapterSearchAlbum(
    val activity: SearchActivity,
    var albums: ArrayList<AlbumModel>,
    val listener: AlbumClickListener
) : RecyclerView.Adapter<AdapterSearchAlbum.Holder>() {

    /**
     * Both views are looked up once, when the holder is created; the !! throws as soon as a row is
     * inflated if the layout lacks either id.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.search_album_thumb)!!
        val name: TextView = view.findViewById(R.id.search_album_name)!!
    }

    fun setItems(list: ArrayList<AlbumModel>) {
        // The caller's list object is kept, not copied.
        albums = list
        // The whole data set is marked changed, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_album, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val album = albums[position]
        holder.name.text = album.name
        // Glide is given the application context, so the request is not tied to the activity's own
        // lifecycle; centerCrop fills the thumbnail view.
        Glide.with(activity.applicationContext).load(album.thumb).centerCrop().into(holder.thumb)
        // Each bind replaces the row's click listener, so a recycled row reports the album it now
        // shows.
        holder.itemView.setOnClickListener { listener.onAlbumClick(album) }
    }
}
