/*
 * Shows one cell per StoryModel in items. Binding puts the story's title in the text view, loads
 * the file of the story's first media item into the cover with Glide, and sets an
 * ActionClickListener for the tap. items is a public var, so a caller can swap the list, and the
 * count follows its size.
 */
package com.alrivan.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.listeners.ActionClickListener
import app.media.dao.StoryModel
import com.alrivan.R
import com.bumptech.glide.Glide
import java.io.File

/** The album screen's story row: a cover (the first item) and the title; a tap opens the story (ActionClickListener's story kind). */
class AdapterStory(
    private val activity: Activity,
    var items: ArrayList<StoryModel>
) : RecyclerView.Adapter<AdapterStory.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A missing view in item_story makes the !! throw a NullPointerException when the holder
         * is built.
         */
        val cover: ImageView = view.findViewById<ImageView>(R.id.iv_story_cover)!!
        val title: TextView = view.findViewById<TextView>(R.id.tv_story_title)!!
        val storyView: View = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_story, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val story = items[position]
        holder.title.text = story.storyTitle
        story.mediaList.firstOrNull()?.let { Glide.with(activity).load(File(it.path)).centerCrop().into(holder.cover) }
        holder.itemView.setOnClickListener(ActionClickListener(holder, story, story.mediaList, 4))
    }
}
