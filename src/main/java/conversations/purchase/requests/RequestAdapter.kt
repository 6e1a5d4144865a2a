/*
 * Shows pending requests as rows: requesters with an avatar and a title, followed-path requests
 * with approve and decline buttons, and sticker pack requests. getItemViewType maps each item's
 * class to a ViewType ordinal. onCreateViewHolder turns that ordinal back into a binding.
 * onBindViewHolder branches on the holder's class to fill the row. A tap on a path row disables
 * the tapped button and passes the item to a callback; the row settles from its stored flags when
 * it is next rebound.
 */
package conversations.purchase.requests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.helpers.AppHelpers
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.chat.ChatItemDiffCallback
import app.util2.AppUtils
import app.binding.AvatarRowBinding2
import app.binding.CaltaLinBinding
import app.binding.PublicationItemBinding
import app.binding.TwoTextBinding

import com.telvero.android.R
import com.telvero.android.domain.billing.model.RequestedStickerPack

/**
 * onPathApproveClick and onPathDeclineClick receive the bound RequestPath when its buttons are
 * tapped.
 */
class RequestAdapter(
    val declineOnClick: (Int) -> Unit,
    val approveOnClick: (RequestedStickerPack) -> Unit,
    val onPathApproveClick: (RequestItem.RequestPath) -> Unit,
    val onPathDeclineClick: (RequestItem.RequestPath) -> Unit
) : ListAdapter<RequestItem, RecyclerView.ViewHolder>(ChatItemDiffCallback(8)) {

    // The ordinal of each entry is the view type handed to RecyclerView.
    private enum class ViewType {
        HEADLINE,
        REQUESTER,
        REQUEST_PACK,
        REQUEST_PATH
    }

    /**
     * Ends every pending approve or decline that did not go through: each row is bound again, so
     * its buttons show the request's stored state.
     */
    fun clearPending() {
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // No else branch is needed because RequestItem is sealed and all three subclasses are
        // covered. A new subclass will not compile until it gets a case here.
        return when (getItem(position)) {
            is RequestItem.Requester -> ViewType.REQUESTER.ordinal
            is RequestItem.RequestPack -> ViewType.REQUEST_PACK.ordinal
            is RequestItem.RequestPath -> ViewType.REQUEST_PATH.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Indexes values() by the ordinal from getItemViewType, so REQUEST_PATH's ordinal 3 yields
        // REQUEST_PATH. An int outside 0..3 throws ArrayIndexOutOfBoundsException.
        return when (ViewType.values()[viewType]) {
            ViewType.HEADLINE -> HeadlineViewHolder(
                TwoTextBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            ViewType.REQUESTER -> RequesterViewHolder(
                AvatarRowBinding2.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            ViewType.REQUEST_PACK -> RequestPackViewHolder(
                CaltaLinBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            ViewType.REQUEST_PATH -> RequestPathViewHolder(
                PublicationItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's class, not the item's. Each cast below relies on
        // getItemViewType having paired that holder with the matching item class.
        val item = getItem(position)
        if (holder is RequestPackViewHolder) {
            item as RequestItem.RequestPack
            // Sticker pack requests cannot be bound.
            throw NullPointerException()
        } else if (holder is HeadlineViewHolder) {
            holder.binding.secondaryText.text =
                holder.itemView.context
                    .getString(
                        R.string.sticker_pack_request_purchase_headline
                    )
        } else if (holder is RequesterViewHolder) {
            val data = item as RequestItem.Requester
            // When the requester has no profile picture, a null id is passed through. Initials
            // from the first and last name are set on the same avatar.
            holder.binding.avatar.imageUrl = (
                AppUtils.getThumbnailUrl(
                    data.profilePicture?.id
                )
            )
            holder.binding.avatar.initials = (
                AppHelpers.initials(
                    data.firstName,
                    data.lastName
                )
            )
            // The chosen string takes the first name as its format argument. Requester defaults to
            // FOLLOW_PATH, so only rows built with STICKER_PACK get the sticker pack title.
            holder.binding.titleText.text =
                holder.itemView.context
                    .getString(
                        when (data.type) {
                            RequesterType.STICKER_PACK -> {
                                R.string.sticker_pack_request_purchase_requester_title
                            }
                            RequesterType.FOLLOW_PATH -> {
                                R.string.companion_follow_requester_title
                            }
                        },
                        data.firstName
                    )
        } else if (holder is RequestPathViewHolder) {
            val data = item as RequestItem.RequestPath
            // The listeners capture this bind's data, so a tap reports the item bound last, and
            // each later bind replaces both listeners.
            val clickHandlerN = onPathDeclineClick
            val clickHandlerA = onPathApproveClick

            holder.binding.run {
                Glide.with(holder.itemView.context)
                    .load(AppUtils.toCdnUrl(data.companion.thumbnailURL))
                    .into(previewView as ImageView)
                timeText.text = data.companion.name
                // Each button is enabled only while its own flag is false. A rebind, for example
                // through clearPending, resets a tap-disabled button to this stored state.
                approve.isEnabled = !data.approved
                dismiss.isEnabled = !data.declined

                approve
                    .setOnClickListener {
                        // The tapped button stays disabled while the request is pending.
                        approve.isEnabled = false
                        clickHandlerA(data)
                    }

                dismiss
                    .setOnClickListener {
                        dismiss.isEnabled = false
                        clickHandlerN(data)
                    }

                // Both buttons hide once either flag is set, and INVISIBLE keeps their layout
                // space. Example: approved=true, declined=false hides both buttons, shows the
                // approved image and removes the declined image.
                dismiss.visibility =
                    if (data.approved || data.declined) View.INVISIBLE
                    else View.VISIBLE

                approve.visibility =
                    if (data.approved || data.declined) View.INVISIBLE
                    else View.VISIBLE

                // Uses GONE, not INVISIBLE, so an unset status image takes no space.
                followPathImgApproved.visibility = if (data.approved) View.VISIBLE
                else View.GONE

                followPathImgDeclined.visibility = if (data.declined) View.VISIBLE
                else View.GONE
            }
        }
    }
}
