/*
 * Shows a row of media thumbnails, each loaded by Picasso, with a delete icon that hands that
 * row's Media item to OnDeleteClickListener. When isViewing is true, every holder hides its delete
 * icon as it is created, so the photos can be viewed but not removed.
 */
package com.sydato.survey.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.survey.R
import com.sydato.survey.model.Media
import com.squareup.picasso.Picasso

class HorizontalImageRVAdapter(
    private val context: Context,
    private val photos: List<Media>,
    private val isViewing: Boolean,
    private val deleteClickListener: OnDeleteClickListener
) : RecyclerView.Adapter<HorizontalImageRVAdapter.HorizontalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_image_list_item, parent, false)
        return HorizontalViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: HorizontalViewHolder,
        position: Int
    ) {
        // fit() and centerCrop() scale the image to fill the ImageView's bounds, and the
        // placeholder shows until the load finishes.
        Picasso.with(context)
            .load(photos[position].url)
            .fit()
            .centerCrop()
            .placeholder(R.drawable.photo_placeholder)
            .into(holder.image)

        // The click reports the item at the position this row was bound to; the adapter itself
        // never changes photos.
        holder.deleteImageView.setOnClickListener {
            deleteClickListener.onDeleteClick(
                photos[position]
            )
        }
    }

    override fun getItemCount() = photos.size

    interface OnDeleteClickListener {
        fun onDeleteClick(media: Media)
    }

    inner class HorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.imageView)
        var deleteImageView: ImageView = itemView.findViewById(R.id.deleteImageView)

        /**
         * isViewing is fixed for the adapter's lifetime, so hiding the icon once per holder is
         * enough and binding does not touch it.
         */
        init {
            if (isViewing) {
                deleteImageView.visibility = View.GONE
            }
        }
    }
}
