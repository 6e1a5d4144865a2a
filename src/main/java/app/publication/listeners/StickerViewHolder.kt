/*
 * Binds a sticker publication using the same PublicationItemBinding2 layout as image rows, but
 * with roles swapped: the sticker itself is loaded into sharedIcon, and imagePreview serves as the
 * marker beside the "shared from" label. No tap handler is set; only a long press on the avatar is
 * wired. As with images, the owning adapter decides between a plain share-button toggle and the
 * origin-label and alignment logic. A WallpaperTheme, when given, tints the marker, label and
 * time. StickerLoadCallback hides the loader when the Glide request ends.
 */
package app.publication.listeners

import app.helpers.AppHelpers
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PublicationItemBinding2
import app.companions4.PublicationAdapter
import app.util2.AppUtils
import app.util2.toColorInt
import chat.ChatItemViewAttributes
import chat.holders.PublicationItemLongClickListener
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.json.JSONObject
import wallpaper3.WallpaperTheme

class StickerViewHolder(
    private val binding: PublicationItemBinding2, private val adapter: ListAdapter<ChatMessage, RecyclerView.ViewHolder>,
    private val style: WallpaperTheme?
) : RecyclerView.ViewHolder(binding.constraintRoot) {

    companion object {
        const val STICKER_VIEW_TYPE = 0
    }

    fun bind(
        sticker: PublicationItem.Sticker,
        onLongClick: (PublicationItem, ChatItemViewAttributes) -> Boolean
    ) = with(binding) {
        // sharedIcon holds the sticker image here, so outline clipping applies to the sticker.
        sharedIcon!!.clipToOutline = true
        // Shown before the sticker request and hidden by StickerLoadCallback on either outcome.
        loader.isVisible = true
        timeView.text = sticker.createdAt
        Glide.with(itemView.context).load(sticker.companionAvatar).placeholder(R.drawable.img_avatar)
            .into(avatar.circleImage)
        // Initials apply only when the item has initials and its avatar URL is empty.
        if (sticker.initials.isNotEmpty() && sticker.companionAvatar.isEmpty()) {
            avatar.setInitials(sticker.initials)
        }
        avatar.setOnLongClickListener(
            PublicationItemLongClickListener(
                onLongClick, sticker, 3
            )
        )
        // The sticker is loaded from its thumbnail URL without cropping, unlike the centre-cropped
        // image preview.
        Glide.with(itemView.context).load(AppUtils.toCdnUrl(sticker.file?.thumbnailURL))
            .listener(StickerLoadCallback(binding)).into(sharedIcon!!)
        // The share button is shown only under a PublicationAdapter, and only when isShareable is
        // true. Under any other adapter the branch below always yields false.
        shareButton!!.isVisible = when (adapter) {
            is PublicationAdapter -> sticker.isShareable ?: false
            else -> {
                // Metadata is parsed as a JSON object twice, and text that is not JSON throws
                // JSONException from bind. When an "origin" key is present, the label and its
                // marker become visible.
                if (sticker.messageMetadata?.isNotEmpty() == true && JSONObject(sticker.messageMetadata).has(
                        "origin"
                    )
                ) {
                    sharedFromView!!.isVisible = true
                    imagePreview!!.isVisible = true
                    val source = JSONObject(sticker.messageMetadata)["origin"].toString()
                    sharedFromView!!.text = itemView.context.getString(R.string.text_shared_from, source)
                } else {
                    sharedFromView!!.isVisible = false
                    imagePreview!!.isVisible = false
                }
                // A null isIncoming leaves all constraints as a previous bind of this recycled
                // holder left them.
                sticker.isIncoming?.let { isIncoming ->
                    if (!isIncoming) {
                        // Outgoing: bias 1 moves the sticker to the end edge, and the time's end
                        // is pinned to the sticker's end with its start constraint cleared (-1 is
                        // UNSET).
                        avatar.isVisible = false
                        sharedIcon!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 1f
                        }
                        timeView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = -1
                            endToEnd = sharedIcon!!.id
                        }
                    } else {
                        // Incoming mirrors the outgoing case with bias 0 and start-side anchors.
                        avatar.isVisible = true
                        sharedIcon!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 0f
                        }
                        timeView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = sharedIcon!!.id
                            endToEnd = -1
                        }
                        // Only this branch resets the marker's scale and re-anchors the marker and
                        // label to the sticker's start.
                        imagePreview!!.scaleX = 1f
                        imagePreview!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = sharedIcon!!.id
                            endToEnd = -1
                        }
                        sharedFromView!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToEnd = imagePreview!!.id
                            endToStart = -1

                        }
                    }
                }
                false
            }
        }
        // The tint is applied only when a theme exists. One timestamp color covers the marker,
        // label and time.
        style?.let {
            AppHelpers.tintImage(imagePreview!!, style.timestampColor.toColorInt())
            AppHelpers.tintText(sharedFromView!!, style.timestampColor.toColorInt())
            AppHelpers.tintText(timeView, style.timestampColor.toColorInt())
        }
    }

    class StickerLoadCallback(private val binding: PublicationItemBinding2) :
        RequestListener<Drawable> {
        /**
         * Returning true marks the failure as handled, so the target does not run its own failure
         * handling.
         */
        override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, first: Boolean): Boolean {
            binding.loader.isVisible = false
            return true
        }

        /**
         * Returning false lets Glide place the drawable into sharedIcon normally.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, source: DataSource, first: Boolean): Boolean {
            binding.loader.isVisible = false
            return false
        }
    }
}
