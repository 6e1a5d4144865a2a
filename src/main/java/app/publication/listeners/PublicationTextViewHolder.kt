/*
 * Binds a text publication into a chat-style row: avatar, text, timestamp and long-press handler,
 * then either a share button or a shared-origin line, depending on the adapter. Under
 * PublicationAdapter only the share flag matters. Under any other adapter the share button is
 * hidden and the row is laid out as an outgoing or incoming bubble. An optional WallpaperTheme is
 * applied last, so its colors override whatever the layout branches set.
 */
package app.publication.listeners

import app.helpers.AppHelpers
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telvero.android.ui_components.widgets.Avatar

import com.telvero.android.R
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatMessage

import chat.ChatItemViewAttributes
import app.companions4.PublicationAdapter
import app.binding.PublicationTextBinding
import app.views.BundleFactory
import app.util2.toColorInt
import wallpaper3.WallpaperTheme

import org.json.JSONObject

class PublicationTextViewHolder(
    val binding: PublicationTextBinding,
    val adapter: ListAdapter<ChatMessage, RecyclerView.ViewHolder>,
    val displayConfig: WallpaperTheme?,
) : RecyclerView.ViewHolder(binding.constraintRoot) {

    fun bind(
        publicationText: PublicationItem.Text,
        onItemLongLickListener: (item: PublicationItem, attrs: ChatItemViewAttributes) -> Boolean,
    ): Unit? {
        BundleFactory.applyItemMode(2, itemView)
        (Glide.with(itemView.context)
                .load(publicationText.companionAvatar)
                .placeholder(R.drawable.img_avatar))
            .into((binding.primaryView as Avatar).circleImage)

        // Initials replace the avatar only when there is no avatar URL; with a URL, Glide's image
        // or its placeholder stays.
        if (publicationText.initials.isNotEmpty() && publicationText.companionAvatar.isEmpty())
            (binding.primaryView as Avatar).setInitials(publicationText.initials)

        binding.primaryView.setOnLongClickListener(ItemLongClickListener(onItemLongLickListener, publicationText, 2))

        (binding.quaternaryView as TextView).text = publicationText.text
        binding.titleText.text = publicationText.createdAt

        // Only the publication adapter can show the share button; other lists show the shared origin instead
        binding.secondaryView.visibility = when (adapter) {
            is PublicationAdapter -> {
                // A null isShareable counts as false, so the share button is GONE.
                publicationText.isShareable ?: false
            }

            else -> {
                val messageMetadata = publicationText.messageMetadata
                // Origin views are hidden first because holders are recycled; otherwise a previous
                // item's origin line would remain.
                binding.quinaryView.isVisible = false
                binding.tertiaryView.isVisible = false
                // A null or empty metadata string skips parsing. Non-empty text is parsed as JSON,
                // and a malformed string makes JSONObject throw JSONException out of bind.
                if (messageMetadata != null && messageMetadata.length > NONE) {
                    val origin =
                        JSONObject(messageMetadata).has("origin")
                    if (origin) {
                        binding.quinaryView.isVisible = true
                        binding.tertiaryView.isVisible = true
                        (binding.quinaryView as TextView).text = itemView.context.getString(
                            R.string.text_shared_from,
                            JSONObject(messageMetadata)["origin"].toString()
                        )
                    }
                }
                // When isIncoming is null, no alignment property is touched, so the row keeps
                // whatever layout the holder had from its last bind.
                if (publicationText.isIncoming != null) {
                    // Outgoing: the avatar is hidden, the bubble is pushed to the right edge with
                    // bias 1 and the right-side background, and the timestamp is aligned to the
                    // bubble's end.
                    if (!publicationText.isIncoming!!) {
                        binding.primaryView.isVisible = false
                        binding.quaternaryView.setBackgroundResource(R.drawable.bg_chat_item_right)
                        binding.quaternaryView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 1.0f
                        }
                        binding.titleText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = View.NO_ID
                            endToEnd = binding.quaternaryView.id
                        }
                    } else {
                        // Incoming: each property changed by the outgoing branch is set back, and
                        // background resource 0 clears the bubble drawable.
                        binding.primaryView.isVisible = true
                        binding.quaternaryView.setBackgroundResource(0)
                        binding.quaternaryView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalBias = 0f
                        }
                        binding.titleText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = binding.quaternaryView.id
                            endToEnd = View.NO_ID
                        }
                        binding.tertiaryView.scaleX = 1f // Reset to normal orientation
                        binding.tertiaryView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = binding.quaternaryView.id
                            endToEnd = View.NO_ID
                        }
                        binding.quinaryView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToEnd = binding.tertiaryView.id
                            endToStart = View.NO_ID
                        }
                    }
                }
                // Outside PublicationAdapter the share button is always GONE.
                false
            }
        }.let { isVisible ->
            when (isVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        // Returns null when no theme is set, otherwise the Unit from run.
        return displayConfig?.run {
            // Only true counts as incoming. False or null gives isReceiver false, so a null
            // isIncoming gets senderBubbleColor.
            val isReceiver = publicationText.isIncoming == true
            AppHelpers.tintText(binding.titleText, timestampColor.toColorInt())
            AppHelpers.tintText(binding.quinaryView as TextView, timestampColor.toColorInt())
            AppHelpers.tintImage(binding.tertiaryView as ImageView, timestampColor.toColorInt())
            AppHelpers.tintBackground(binding.quaternaryView, (if (isReceiver) receiverBubbleColor else senderBubbleColor).toColorInt())
        }
    }

    companion object {
        /**
         * Length threshold for messageMetadata: a string must be longer than 0 characters to be
         * parsed.
         */
        const val NONE = 0
    }
}
