/*
 * A RecyclerView list adapter of frame thumbnails, with items diffed by ChatItemDiffCallback. Each
 * bind resets the border and the text, gives the image and its shadow one fixed size, and then
 * fills the image. Position 0 shows a fixed ban icon, and every other position loads its preview
 * through Glide. Taps are passed to onItemClick with the frame and its current adapter position.
 */
package app.frames

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.carousel.ItemFrameBinding
import app.chat.ChatItemDiffCallback
import app.util2.AppUtils
import com.telvero.android.R
import com.telvero.android.domain.file.model.Frame

class FramesAdapter(
    val onItemClick: (Frame, Int) -> Unit
) : ListAdapter<Frame, FramesAdapter.FrameViewHolder>(ChatItemDiffCallback(4)) {

    /**
     * Caches the item binding's views so that onBindViewHolder does not look them up again.
     */
    class FrameViewHolder(binding: ItemFrameBinding) : RecyclerView.ViewHolder(binding.root) {
        val image: ImageView = binding.img
        val imageShadow: ImageView = binding.imgShadow
        val imageBorder: ImageView = binding.imgBorder
        val fontText: TextView = binding.txtFont
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val binding = ItemFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FrameViewHolder, position: Int) {
        // Holders are recycled, so the border and font text are hidden again on every bind rather
        // than trusted from a previous item.
        holder.imageBorder.visibility = View.GONE
        holder.fontText.visibility = View.GONE

        val paramsImg = holder.image.layoutParams as ConstraintLayout.LayoutParams
        // The image and its shadow both take the carousel_selected_item_size dimension, so every
        // row has the same size.
        paramsImg.width = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
        paramsImg.height = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
        holder.image.layoutParams = paramsImg

        val paramsShadow = holder.imageShadow.layoutParams as ConstraintLayout.LayoutParams
        paramsShadow.width = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
        paramsShadow.height = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
        holder.imageShadow.layoutParams = paramsShadow

        // The first row never loads its item's preview URL; it always shows the ban drawable.
        if (position == 0) {
            val banDrawable = ContextCompat.getDrawable(holder.image.context, R.drawable.ic_ban_white_40dp)
            holder.image.setImageDrawable(banDrawable)
        } else {
            // The preview URL is rewritten by toCdnUrl before Glide loads it, scaled to fit inside
            // the view.
            val imageUrl = AppUtils.toCdnUrl(getItem(position).previewUrl)
            com.bumptech.glide.Glide.with(holder.image.context)
                .load(imageUrl)
                .fitCenter()
                .into(holder.image)
        }

        // A new listener is built on each bind and reads the holder's current position when tapped.
        holder.itemView.setOnClickListener(
            View.OnClickListener {
                // bindingAdapterPosition is NO_POSITION while the item is being removed or the
                // adapter is updating, so such taps are ignored.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClick(getItem(currentPosition), currentPosition)
                }
            }
        )
    }
}
