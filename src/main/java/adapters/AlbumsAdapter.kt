/*
 * Lists albums as rows with the album's name and path, inflated from item_copy_album. A tap on a
 * row goes to a DialogViewClickListener, which is built with 5, this adapter and the row's album.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.AlbumClickListener
import app.dialog.DialogViewClickListener
import app.media.dao.AlbumModel
import com.alrivan.R

/** The albums a copy or move can go to; a tap tells [listener]. */
class AlbumsAdapter(var albums: List<AlbumModel>, val listener: AlbumClickListener) :
    RecyclerView.Adapter<AlbumsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are found once per holder; the !! throws when a row is inflated if the layout
         * lacks the id.
         */
        val name: TextView = view.findViewById<TextView>(R.id.copy_album_name)!!
        val path: TextView = view.findViewById<TextView>(R.id.copy_album_path)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_copy_album, parent, false))

    override fun getItemCount(): Int = albums.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val album = albums[position]
        holder.name.text = album.name
        holder.path.text = album.path
        // A new listener is set on every bind, so a recycled row carries the album it now shows.
        holder.itemView.setOnClickListener(DialogViewClickListener(5, this, album))
    }
}
