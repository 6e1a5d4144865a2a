/*
 * Binds a video publication into a chat-style row: avatar, timestamp, a rounded thumbnail, and
 * click handlers that pass CompanionMediaArgs to onItemClickListener for the player. The share
 * button and shared-origin views follow the same rules as the text row. Under PublicationAdapter
 * only the share flag counts; under other adapters the share button is hidden and the row is
 * aligned by isIncoming. A theme, when present, tints only the timestamp, the origin icon and the
 * origin text, with no bubble color. createMediaArgs builds the same player arguments from any
 * path.
 */
package app.publication.listeners

import app.helpers.AppHelpers
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import android.widget.TextView
import com.telvero.android.ui_components.widgets.Avatar

import com.telvero.android.R
import com.telvero.android.conversations.companions.CompanionMediaArgs
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatMessage

import chat.ChatItemViewAttributes
import app.companions4.PublicationAdapter
import app.binding.PublicationItemBinding
import chat.holders.PublicationItemLongClickListener
import navargs.VideoPlayerArgs
import app.util2.AppUtils
import app.util2.toColorInt
import wallpaper3.WallpaperTheme

import org.json.JSONObject

class PublicationVideoViewHolder(
    val binding: PublicationItemBinding,
    val adapter: ListAdapter<ChatMessage, RecyclerView.ViewHolder>,
    val displayConfig: WallpaperTheme?,
) : RecyclerView.ViewHolder(binding.constraintLayout) {
    fun bind(
        publicationVideo: PublicationItem.Video,
        onItemClickListener: (vp: CompanionMediaArgs) -> Unit,
        onItemLongLickListener: (item: PublicationItem, attrs: ChatItemViewAttributes) -> Boolean
    ): Unit? {
        (Glide.with(itemView.context)
            .load(publicationVideo.companionAvatar)
            .placeholder(R.drawable.img_avatar))
            .into((binding.avatarView as Avatar).circleImage)
        // Initials are set only when no avatar URL exists; otherwise Glide's loaded image or
        // placeholder shows.
        if (publicationVideo.initials.isNotEmpty() && publicationVideo.companionAvatar.isEmpty())
            (binding.avatarView as Avatar).setInitials(publicationVideo.initials)
        binding.avatarView.setOnLongClickListener(PublicationItemLongClickListener(onItemLongLickListener, publicationVideo, 4))
        binding.timeText.text = publicationVideo.createdAt
        (binding.trailingView as ImageView).clipToOutline = true
        // The thumbnail URL, which may be null, is passed through toCdnUrl. The gray placeholder
        // shows while loading, and the image is center-cropped to fill the view.
        AppUtils.toCdnUrl(publicationVideo.file?.thumbnailURL).let { it ->
            ((Glide.with(itemView.context)
                .load(it)
                        .placeholder(R.color.gray_9c))
                .centerCrop())
                .into(binding.trailingView as ImageView)
        }
        binding.sharedImage.setOnClickListener {
            // Both branches of the isIncoming check build the same arguments: the raw thumbnail
            // URL, or an empty string when the file or its URL is null, with fixed player flags
            // and a null second argument.
            val ma = if (publicationVideo.isIncoming == false) CompanionMediaArgs(
                VideoPlayerArgs(
                    publicationVideo.file?.thumbnailURL ?: "",
                    false,
                    null,
                    false,
                    true,
                ),
                null
            )else
                CompanionMediaArgs(
                    VideoPlayerArgs(
                        publicationVideo.file?.thumbnailURL ?: "",
                        false,
                        null,
                        false,
                        true,
                    ),
                    null
                )
            onItemClickListener(ma)
        }
        // Opens the player on the video file's CDN address, built through createMediaArgs.
        binding.trailingView.setOnClickListener(VideoClickListener(this, publicationVideo, onItemClickListener, 0))
        // A tap anywhere on the row sends the same thumbnail-based arguments as a tap on the
        // shared image.
        itemView.setOnClickListener {
            val ma = if (publicationVideo.isIncoming == false) CompanionMediaArgs(
                VideoPlayerArgs(
                    publicationVideo.file?.thumbnailURL ?: "",
                    false,
                    null,
                    false,
                    true,
                ),
                null
            )else
                CompanionMediaArgs(
                    VideoPlayerArgs(
                        publicationVideo.file?.thumbnailURL ?: "",
                        false,
                        null,
                        false,
                        true,
                    ),
                    null
                )
            onItemClickListener(ma)
        }
        // Only the publication adapter can show the share button; other lists show the shared origin instead
        binding.shareButton.visibility = when (adapter) {
            is PublicationAdapter -> {
                // A null isShareable is treated as false, hiding the share button.
                publicationVideo.isShareable ?: false
            }

            else -> {
                val messageMetadata = publicationVideo.messageMetadata
                // Origin views are reset to hidden on every bind, so a recycled holder cannot keep
                // a previous item's origin line.
                binding.sharedFromText.isVisible = false
                binding.previewView.isVisible = false
                // Null or empty metadata skips parsing. Non-empty metadata that is not valid JSON
                // makes JSONObject throw out of bind.
                if (messageMetadata != null && messageMetadata.length > NONE) {
                    val origin =
                        JSONObject(messageMetadata).has("origin")
                    if (origin) {
                        binding.sharedFromText.isVisible = true
                        binding.previewView.isVisible = true
                        (binding.sharedFromText as TextView).text = itemView.context.getString(
                            R.string.text_shared_from,
                            JSONObject(messageMetadata)["origin"].toString()
                        )
                    }
                }
                // A null isIncoming leaves the avatar and alignment as the last bind left them.
                if (publicationVideo.isIncoming != null) {
                    if (!publicationVideo.isIncoming!!) {
                        // Outgoing: the avatar is hidden, the thumbnail is biased fully right, and
                        // the timestamp is pinned to its end edge.
                        binding.avatarView.isVisible = false
                        binding.trailingView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 1.0f
                        }
                        binding.timeText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = View.NO_ID
                            endToEnd = binding.trailingView.id
                        }
                    } else {
                        // Incoming restores each property the outgoing branch changes and also
                        // re-anchors the origin icon and text to the thumbnail's start.
                        binding.avatarView.isVisible = true
                        binding.trailingView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 0f
                        }
                        binding.timeText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = binding.trailingView.id
                            endToEnd = View.NO_ID
                        }
                        binding.previewView.scaleX = 1f // Reset to normal orientation
                        binding.previewView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = binding.trailingView.id
                            endToEnd = View.NO_ID
                        }
                        binding.sharedFromText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToEnd = binding.previewView.id
                            endToStart = View.NO_ID
                        }
                    }
                }
                // Non-publication adapters always hide the share button.
                false
            }
        }.let { isVisible ->
            when (isVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
        // Null when no theme is present; otherwise the timestamp and origin views take the theme's
        // timestamp color.
        return displayConfig?.run {
            AppHelpers.tintText(binding.timeText, timestampColor.toColorInt())
            AppHelpers.tintImage(binding.previewView as ImageView, timestampColor.toColorInt())
            AppHelpers.tintText(binding.sharedFromText as TextView, timestampColor.toColorInt())
        }
    }

    companion object {
        /**
         * Metadata must be longer than this to be parsed.
         */
        const val NONE = 0
    }

    /**
     * Builds player arguments from a path, using an empty string for null, with the same fixed
     * flags the inline click handlers use.
     */
    fun createMediaArgs(path: String?): CompanionMediaArgs {
        return CompanionMediaArgs(
            VideoPlayerArgs(
                path ?: "",
                false,
                null,
                false,
                true,
            ),
            null
        )
    }

}
