/*
 * Binds an audio item into the shared item layout. It loads the companion avatar, fills the
 * waveform player from the file's levels and duration, and wires both the share button and the
 * play toggle to the same onClick callback. In a PublicationAdapter, only the item's shareable
 * flag decides trailingView visibility. In any other adapter it shows or hides the shared-from
 * label from the message metadata and mirrors the layout for outgoing versus incoming items. The
 * optional WallpaperTheme is applied last, so its tints override colors the layout set.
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
import app.ui.animation.AudioPlaybackStateMapper
import app.util2.toColorInt
import chat.ChatItemViewAttributes
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.widgets.AudioPlaybackView
import com.telvero.android.ui_components.widgets.Avatar
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatMessage
import org.json.JSONObject
import app.views.BundleFactory
import wallpaper3.WallpaperTheme

class AudioViewHolder(
    val binding: PublicationItemBinding,
    val adapter: ListAdapter<ChatMessage, RecyclerView.ViewHolder>,
    val style: WallpaperTheme?
) : RecyclerView.ViewHolder(binding.constraintLayout) {

    /**
     * avatarView is reused as the player, so the binding's avatar slot must hold an
     * AudioPlaybackView or every access throws ClassCastException.
     */
    private val playbackView get() = binding.avatarView as AudioPlaybackView

    /**
     * Returns null when no style was given, and Unit once the theme tint has run.
     */
    fun bind(
        audio: PublicationItem.Audio,
        onClick: (PublicationItem.Audio) -> Unit,
        onItemLongClick: (PublicationItem, ChatItemViewAttributes) -> Boolean
    ): Unit? {
        BundleFactory.applyItemMode(2, itemView)
        Glide.with(itemView.context).load(audio.companionAvatar)
            .placeholder(R.drawable.img_avatar).into((binding.sharedImage as Avatar).circleImage)

        // Initials replace the image only when there is no avatar URL at all; with a URL, the
        // placeholder covers the load in progress.
        if (audio.initials.isNotEmpty() && audio.companionAvatar.isEmpty()) {
            (binding.sharedImage as Avatar).setInitials(audio.initials)
        }

        binding.sharedImage.setOnLongClickListener(
            ItemLongClickListener(
                onItemLongClick,
                audio,
                0
            )
        )

        binding.timeText.text = audio.createdAt
        // When file is null, setWaveform is skipped and the player keeps whatever waveform it
        // already shows; null levels are passed through as a null array.
        audio.file?.apply {
            playbackView.setWaveform(
                levels?.toTypedArray(),
                duration,
                audio.audioDurationPosition
            )
        }

        binding.shareButton.setOnClickListener { onClick(audio) }
        // The playback state is set on every bind from the item's playing state, so a recycled
        // view reflects the current item.
        playbackView.state = AudioPlaybackStateMapper.toPlaybackState(audio.audioPlayingState)
        playbackView.setToggleOnClick { onClick(audio) }

        // Outside the publication list the share button stays hidden; the item is laid out by direction instead.
        val showShareButton = if (adapter is PublicationAdapter) {
            // A null shareable flag counts as not shareable.
            audio.isShareable ?: false
        } else {
            val messageMetadata = audio.messageMetadata
            when {
                // Metadata must be JSON object text; malformed text makes the JSONObject
                // constructor throw JSONException out of bind. Example: {"origin":"Radio"} shows
                // the label with text_shared_from formatted with "Radio".
                !messageMetadata.isNullOrEmpty() && JSONObject(messageMetadata).has("origin") -> {
                    binding.sharedFromText.visibility = View.VISIBLE
                    binding.previewView.visibility = View.VISIBLE
                    // get returns the raw value, so a non-string origin is shown in its toString
                    // form.
                    val origin = JSONObject(messageMetadata)["origin"].toString()
                    (binding.sharedFromText as TextView).text =
                        itemView.context.getString(R.string.text_shared_from, origin)
                }

                else -> {
                    binding.sharedFromText.visibility = View.GONE
                    binding.previewView.visibility = View.GONE
                }
            }
            // isIncoming is nullable; null falls to the empty branch and leaves the constraints
            // this view already had.
            when (audio.isIncoming) {
                false -> {
                    // Outgoing: hide the avatar, give the share button the right-side background,
                    // push it to the end with bias 1, and anchor the timestamp's end to it.
                    binding.apply {
                        sharedImage.visibility = View.GONE
                        shareButton.setBackgroundResource(R.drawable.bg_audio_item_right)

                        (shareButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                            horizontalBias = 1f
                        }.also {
                            // Reassigning layoutParams makes the view request a new layout;
                            // mutating the params object alone would not.
                            shareButton.layoutParams = it
                        }

                        (timeText.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // -1 is ConstraintLayout's UNSET, clearing the start constraint so
                            // only the end anchor applies.
                            startToStart = -1
                            endToEnd = shareButton.id
                        }.also {
                            timeText.layoutParams = it
                        }
                    }
                }

                true -> {
                    // Incoming mirrors the outgoing case: avatar shown, background cleared with
                    // resource 0, bias 0 toward the start, and timestamp, preview and shared-from
                    // label chained from the share button's start.
                    binding.apply {
                        sharedImage.visibility = View.VISIBLE
                        shareButton.setBackgroundResource(0)
                        (shareButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                            horizontalBias = 0f
                        }.also {
                            shareButton.layoutParams = it
                        }

                        (timeText.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToStart = shareButton.id
                            endToEnd = -1
                        }.also {
                            timeText.layoutParams = it
                        }

                        // Forces scaleX back to 1 so the preview is drawn unflipped, whatever
                        // value the recycled view held.
                        previewView.scaleX = 1f

                        (previewView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToStart = shareButton.id
                            endToEnd = -1
                        }.also {
                            previewView.layoutParams = it
                        }

                        (sharedFromText.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToEnd = previewView.id
                            endToStart = -1
                        }.also {
                            sharedFromText.layoutParams = it
                        }
                    }
                }

                else -> {}
            }
            // Outside the publication list, trailingView is always hidden.
            false
        }

        binding.trailingView.visibility = if (showShareButton) View.VISIBLE else View.GONE

        return style?.run {
            AppHelpers.tintImage(binding.previewView as ImageView, timestampColor.toColorInt())
            AppHelpers.tintText(binding.sharedFromText as TextView, timestampColor.toColorInt())
            AppHelpers.tintText(binding.timeText, timestampColor.toColorInt())
            playbackView.setIconColor(audioBarColor)
            AppHelpers.tintBackground(binding.shareButton, audioBarColor.toColorInt())
        }
    }
}
