/*
 * Binds an image publication to a chat row. It loads the companion avatar and a thumbnail through
 * Glide, wires taps on the preview and the whole row to open the full image, and sets the share,
 * "shared from" and alignment state. Holders are reused, so bind runs for each item and rewrites
 * visibility and text every time, but it changes layout constraints only when isIncoming is
 * non-null. The owning adapter decides the branch: a PublicationAdapter only toggles the share
 * button, while any other adapter gets origin labels and incoming or outgoing alignment.
 * ImageLoadCallback hides the loader once the thumbnail request ends.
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
import com.telvero.android.conversations.companions.CompanionMediaArgs
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import navargs.PhotoViewerArgs
import org.json.JSONObject
import wallpaper3.WallpaperTheme

class PublicationImageViewHolder(
    private val binding: PublicationItemBinding2, private val adapter: ListAdapter<ChatMessage, RecyclerView.ViewHolder>,
    private val style: WallpaperTheme?
) : RecyclerView.ViewHolder(binding.constraintRoot) {

    companion object {
        const val IMAGE_VIEW_TYPE = 0
    }

    fun bind(
        image: PublicationItem.Image,
        onClick: (CompanionMediaArgs) -> Unit,
        onLongClick: (PublicationItem, ChatItemViewAttributes) -> Boolean
    ) = with(binding) {
        Glide.with(itemView.context).load(image.companionAvatar).placeholder(R.drawable.img_avatar)
            .into(avatar.circleImage)
        // Initials are set only when the item has initials and no avatar URL.
        if (image.initials.isNotEmpty() && image.companionAvatar.isEmpty()) {
            avatar.setInitials(image.initials)
        }

        avatar.setOnLongClickListener(
            PublicationItemLongClickListener(
                onLongClick,
                image,
                2
            )
        )
        imagePreview!!.clipToOutline = true
        // The spinner is shown before the thumbnail request starts, and ImageLoadCallback hides it
        // on success or failure.
        loader.isVisible = true
        timeView.text = image.createdAt
        Glide.with(itemView.context).load(AppUtils.toCdnUrl(image.file?.thumbnailURL))
            .listener(ImageLoadCallback(binding)).centerCrop().into(imagePreview)
        // The full-size URL falls back to the thumbnail when file.url is null. It is computed once
        // and captured by both click handlers, so both open the same source.
        val url = AppUtils.toCdnUrl(image.file?.url ?: image.file?.thumbnailURL)
        imagePreview!!.setOnClickListener {
            onClick(
                CompanionMediaArgs(
                    null, PhotoViewerArgs(source = url, reportArgs = null)
                )
            )
        }
        itemView.setOnClickListener {
            onClick(
                CompanionMediaArgs(
                    null, PhotoViewerArgs(source = url, reportArgs = null)
                )
            )
        }
        // The when expression's value becomes the share button's visibility. For a
        // PublicationAdapter it is isShareable, with null counting as hidden.
        shareButton!!.isVisible = when (adapter) {
            is PublicationAdapter -> image.isShareable ?: false
            else -> {
                // The metadata must be a JSON object string. Non-JSON text throws JSONException
                // out of bind, and the string is parsed again to read "origin".
                if (image.messageMetadata?.isNotEmpty() == true && JSONObject(image.messageMetadata).has(
                        "origin"
                    )
                ) {
                    sharedFromView!!.isVisible = true
                    sharedIcon!!.isVisible = true
                    val source = JSONObject(image.messageMetadata)["origin"].toString()
                    sharedFromView!!.text = itemView.context.getString(R.string.text_shared_from, source)
                } else {
                    sharedFromView!!.isVisible = false
                    sharedIcon!!.isVisible = false
                }
                // When isIncoming is null, no layout params are touched, so the row keeps whatever
                // alignment an earlier bind of this recycled holder set.
                image.isIncoming?.let { isIncoming ->
                    if (!isIncoming) {
                        // For outgoing items, a bias of 1 pushes the preview to the end edge and
                        // the time is pinned under the preview's end. For incoming items, a bias
                        // of 0 pushes it to the start edge.
                        avatar.isVisible = false
                        imagePreview!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 1f
                        }
                        timeView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // -1 equals ConstraintLayout.LayoutParams.UNSET, which clears that
                            // constraint so the opposite one takes effect.
                            startToStart = -1
                            endToEnd = imagePreview!!.id
                        }
                    } else {
                        avatar.isVisible = true
                        imagePreview!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 0f
                        }
                        timeView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = imagePreview!!.id
                            endToEnd = -1
                        }
                        // Only the incoming branch resets the shared icon's scale and re-anchors
                        // the icon and label; the outgoing branch leaves them as they were.
                        sharedIcon!!.scaleX = 1f
                        sharedIcon!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = imagePreview!!.id
                            endToEnd = -1
                        }
                        sharedFromView!!.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToEnd = sharedIcon!!.id
                            endToStart = -1

                        }
                    }
                }
                // For any adapter other than PublicationAdapter, the share button is always hidden
                // once the layout work above is done.
                false
            }
        }

        // A null theme leaves the time, icon and label with their layout colors. Otherwise all
        // three get the theme's timestamp color.
        style?.let {
            AppHelpers.tintText(timeView, it.timestampColor.toColorInt())
            AppHelpers.tintImage(sharedIcon!!, style.timestampColor.toColorInt())
            AppHelpers.tintText(sharedFromView!!, style.timestampColor.toColorInt())
        }
    }

    class ImageLoadCallback(private val binding: PublicationItemBinding2) :
        RequestListener<Drawable> {
        /**
         * Returning true tells Glide the failure is handled, so the target does not apply its own
         * error handling.
         */
        override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, first: Boolean): Boolean {
            binding.loader.isVisible = false
            return true
        }

        /**
         * Returning false lets Glide set the drawable on the preview as usual.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, source: DataSource, first: Boolean): Boolean {
            binding.loader.isVisible = false
            return false
        }
    }
}
