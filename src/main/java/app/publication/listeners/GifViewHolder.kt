/*
 * Binds a GIF item into the shared item layout. It sets the avatar with an initials fallback, a
 * long-click listener on the avatar, the timestamp, a preview sized to the file's aspect ratio,
 * and an animated thumbnail loaded through a CDN URL. sharedImage is shown before the GIF request,
 * and the Glide listener hides it when the request ends either way. A PublicationAdapter decides
 * share-button visibility from the shareable flag; other adapters show the shared-from label from
 * metadata and mirror the layout by direction. Tinting runs last and only when style is non-null.
 */
package app.publication.listeners

import app.helpers.AppHelpers
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PublicationItemBinding
import app.companions4.PublicationAdapter
import app.util2.AppUtils
import app.util2.toColorInt
import chat.ChatItemViewAttributes
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telvero.android.ui_components.widgets.Avatar
import org.json.JSONObject
import wallpaper3.WallpaperTheme
import kotlin.math.roundToInt

class GifViewHolder(
    val binding: PublicationItemBinding,
    val adapter: ListAdapter<ChatMessage, RecyclerView.ViewHolder>
) : RecyclerView.ViewHolder(binding.constraintLayout) {

    val style: WallpaperTheme? = null

    /**
     * Returns null when style is null, otherwise Unit after tinting.
     */
    fun bind(
        gif: PublicationItem.Gif,
        onItemLongClick: (PublicationItem, ChatItemViewAttributes) -> Boolean
    ): Unit? {
        Glide.with(itemView.context).load(gif.companionAvatar)
            .placeholder(R.drawable.img_avatar)
            .into((binding.avatarView as Avatar).circleImage)
        // Initials are shown only when the avatar URL is empty.
        if (gif.initials.isNotEmpty() && gif.companionAvatar.isEmpty()) {
            (binding.avatarView as Avatar).setInitials(gif.initials)
        }
        binding.avatarView.setOnLongClickListener(
            ItemLongClickListener(
                onItemLongClick,
                gif,
                1
            )
        )
        // Clips the GIF to the preview's outline, for example the rounded shape of its background.
        binding.previewView.clipToOutline = true
        binding.sharedImage.visibility = View.VISIBLE
        binding.timeText.text = gif.createdAt

        // Both dimensions come from the file; with no file or a missing dimension, the preview
        // keeps its current height.
        val width = gif.file?.width
        val height = gif.file?.height

        // Keep the preview's aspect ratio at its fixed width.
        if (width != null && height != null) {
            // Example: a 480×270 GIF in a 300 px wide preview gives 270.0 / 480 × 300 = 168.75,
            // rounded to 169 px. The double division avoids integer truncation. The width is read
            // from layoutParams, so it has to be a pixel size.
            binding.previewView.layoutParams.width
                .let { viewWidth ->
                    binding.previewView.layoutParams.height =
                        (height.toDouble() / width * viewWidth).roundToInt()
                }
        }

        // asGif requests a GifDrawable so the listener is typed for GIFs; a null file passes a
        // null thumbnail URL to AppUtils.toCdnUrl.
        Glide.with(itemView.context).asGif()
            .load(AppUtils.toCdnUrl(gif.file?.thumbnailURL))
            .listener(object : RequestListener<GifDrawable> {
                // Returning true tells Glide the failure is handled, so it sets nothing on the
                // target; only sharedImage is hidden.
                override fun onLoadFailed(r: GlideException?, model: Any?, target: Target<GifDrawable>, first: Boolean): Boolean {
                    binding.sharedImage.visibility = View.GONE
                    return true
                }

                // Returning false lets Glide put the loaded GIF into previewView as usual.
                override fun onResourceReady(r: GifDrawable, model: Any, target: Target<GifDrawable>, source: DataSource, first: Boolean): Boolean {
                    binding.sharedImage.visibility = View.GONE
                    return false
                }
            }).centerCrop()
            .into(binding.previewView as ImageView)

        // Outside the publication list the share button stays hidden; the item is laid out by direction instead.
        val showShareButton = if (adapter is PublicationAdapter) {
            // A null shareable flag counts as not shareable.
            gif.isShareable ?: false
        } else {
            val messageMetadata = gif.messageMetadata
            when {
                // Malformed metadata makes the JSONObject constructor throw JSONException out of
                // bind; a present origin is shown through text_shared_from.
                !messageMetadata.isNullOrEmpty() && JSONObject(messageMetadata).has("origin") -> {
                    binding.sharedFromText.visibility = View.VISIBLE
                    binding.trailingView.visibility = View.VISIBLE
                    val origin = JSONObject(messageMetadata)["origin"].toString()
                    (binding.sharedFromText as TextView).text =
                        itemView.context.getString(R.string.text_shared_from, origin)
                }
                else -> {
                    binding.sharedFromText.visibility = View.GONE
                    binding.trailingView.visibility = View.GONE
                }
            }
            // A null isIncoming hits the empty branch and leaves the existing constraints in
            // place.
            when (gif.isIncoming) {
                false -> {
                    // Outgoing: avatar hidden, preview pushed to the end with bias 1, and the
                    // timestamp anchored to the preview's end.
                    binding.apply {
                        avatarView.visibility = View.GONE
                        (previewView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            horizontalBias = 1f
                        }.also {
                            // Reassigning layoutParams triggers a new layout pass; mutating in
                            // place would not.
                            previewView.layoutParams = it
                        }

                        (timeText.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // -1 is ConstraintLayout's UNSET, dropping the start anchor.
                            startToStart = -1
                            endToEnd = previewView.id
                        }.also {
                            timeText.layoutParams = it
                        }
                    }
                }

                true -> {
                    // Incoming mirrors outgoing: avatar shown, preview at bias 0, and timestamp,
                    // trailingView and shared-from label chained from the preview's start.
                    binding.apply {
                        avatarView.visibility = View.VISIBLE
                        (previewView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            horizontalBias = 0f
                        }.also {
                            previewView.layoutParams = it
                        }

                        (timeText.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToStart = previewView.id
                            endToEnd = -1
                        }.also {
                            timeText.layoutParams = it
                        }

                        // Forces scaleX back to 1 so the icon is drawn unflipped, whatever the
                        // recycled view held.
                        trailingView.scaleX = 1f

                        (trailingView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToStart = previewView.id
                            endToEnd = -1
                        }.also {
                            trailingView.layoutParams = it
                        }

                        (sharedFromText.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToEnd = trailingView.id
                            endToStart = -1
                        }.also {
                            sharedFromText.layoutParams = it
                        }
                    }
                }

                else -> {}
            }
            // Outside the publication list, the share button is always hidden.
            false
        }

        // Unlike the audio holder, this one toggles shareButton itself, while trailingView follows
        // the shared-from label.
        binding.shareButton.visibility = if (showShareButton) View.VISIBLE else View.GONE
        return style?.run {
            AppHelpers.tintText(binding.timeText, timestampColor.toColorInt())
            AppHelpers.tintImage(binding.trailingView as ImageView, timestampColor.toColorInt())
            AppHelpers.tintText(binding.sharedFromText as TextView, timestampColor.toColorInt())
        }
    }
}
