/*
 * Turns a list of strings into RecyclerView rows where position 0 is always a rounded button and
 * every later position is an image. ListAdapter diffs submitted lists with MultiTypeDiffCallback.
 * getItemViewType picks the row type from the position alone, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder hands the constructor callbacks to the holder. The
 * holders keep no state between binds, and placeholderRes alone decides which of the two button
 * callbacks a tap runs.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.databinding.CarouselImageItemBinding
import com.telvero.android.databinding.ViewRoundedMarketplaceButtonItemBinding
import conversations.MultiTypeDiffCallback

/**
 * itemClick receives the adapter position of a tapped image; primaryAction and secondaryAction
 * serve the button; placeholderRes is the button icon and may be null.
 */
class CarouselAdapter(private val itemClick: (Int) -> Unit,
                      private val primaryAction: () -> Unit,
                      private val secondaryAction: () -> Unit,
                      private val placeholderRes: Int?
) : ListAdapter<String, RecyclerView.ViewHolder>(MultiTypeDiffCallback(6)) {

    companion object {
        private const val VIEW_TYPE_BUTTON = 0
        private const val VIEW_TYPE_IMAGE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_BUTTON -> {
                val binding = ViewRoundedMarketplaceButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ButtonViewHolder(binding, placeholderRes)
            }
            else -> {
                val binding = CarouselImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageViewHolder(binding)
            }
        }
    }

    /**
     * The type depends on the position, not the content. For a list of four strings, index 0 is
     * the button and indexes 1 to 3 are images, so the string at index 0 is never loaded as an
     * image. An empty list shows no button at all.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> VIEW_TYPE_BUTTON
            else -> VIEW_TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ImageViewHolder -> {
                // Uses the full list index, so the row at position 1 shows the list's second
                // string.
                val imageUrl = getItem(position)
                holder.bind(itemClick, imageUrl)
            }
            is ButtonViewHolder -> {
                holder.bind(primaryAction, secondaryAction)
            }
        }
    }

    internal class ImageViewHolder(
        val binding: CarouselImageItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(itemClick: (Int) -> Unit, imageUrl: String) {
            binding.apply {
                val imgClick = { position: Int ->
                    itemClick(position)
                }
                // Visibility and size are set on every bind because recycled holders keep whatever
                // state an earlier bind left.
                imgBorder.visibility = View.GONE
                txtFont.visibility = View.GONE
                var lp = (img.layoutParams as ConstraintLayout.LayoutParams)
                // The image and its shadow both get the same square size from
                // carousel_selected_item_size.
                lp.width = itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
                lp.height = itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
                img.layoutParams = lp

                lp = (imgShadow.layoutParams as ConstraintLayout.LayoutParams)
                lp.width = itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
                lp.height = itemView.context.resources.getDimensionPixelSize(R.dimen.carousel_selected_item_size)
                imgShadow.layoutParams = lp

                // Compares against the adapter's image type, 1. onCreateViewHolder builds
                // ImageViewHolder only for that type, so the Glide branch is the one that runs.
                if(itemViewType != CarouselAdapter.VIEW_TYPE_IMAGE) {
                    img.setImageDrawable(null)
                } else {
                    // Appends the list string to a fixed base address; dontAnimate shows the
                    // loaded image without a transition.
                    Glide
                        .with(img.context)
                        .load("https://cdn.example/" + imageUrl)
                        .dontAnimate()
                        .into(img)
                }

                // adapterPosition is read when the tap happens, so the callback gets the row's
                // current position even if items moved after binding. It is -1 (NO_POSITION) for a
                // row that is being removed.
                itemView.setOnClickListener { imgClick(adapterPosition) }
            }
        }

        companion object {
            const val VIEW_TYPE_IMAGE = 0
        }
    }

    internal class ButtonViewHolder(
        val binding: ViewRoundedMarketplaceButtonItemBinding,
        @DrawableRes private val iconRes: Int?
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(primaryAction: () -> Unit, secondaryAction: () -> Unit) {
            binding.apply {
                val imgClick = { primary: Boolean ->
                    if(primary)
                        primaryAction()
                    else
                        secondaryAction()
                }
                // Without an icon the image keeps whatever the inflated layout set.
                iconRes?. let {
                    img.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, iconRes, null))
                }
                // A non-null iconRes makes a tap call primaryAction, otherwise secondaryAction.
                // Because placeholderRes is fixed per adapter, every tap on one adapter's button
                // goes the same way.
                root.setOnClickListener { imgClick(iconRes != null) }
            }
        }

        companion object {
            const val VIEW_TYPE_BUTTON = 0
        }
    }
}
