/*
 * Shows contact invitations as a list of three row kinds: headlines, child headlines and
 * invitation rows. getItemViewType maps each item class to a number, onCreateViewHolder inflates
 * the matching layout and holder for that number, and onBindViewHolder casts the item back by
 * holder type to fill its views. Approve and decline taps leave the adapter only as the invitation
 * id passed to the two constructor callbacks. The adapter keeps no row state of its own, so a
 * changed flag shows only after a new list holding changed items is submitted and diffed.
 */
package app.elnedor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import conversations.MultiTypeDiffCallback

/**
 * The two callbacks receive the invitationId of the tapped row; the adapter itself changes no item
 * flags.
 */
class ContactInvitationsAdapter(
    private val declineOnClick: (String) -> Unit,
    private val approveOnClick: (String) -> Unit
) : ListAdapter<ElneDorItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback(7)) {

    // View types are 0 (headline), 1 (kid headline) and 2 (invitation).
    override fun getItemViewType(position: Int): Int {
        val elneDorItem = getItem(position)
        // ElneDorItem is abstract rather than sealed, so any subclass other than these three falls
        // through to the throw.
        return if (elneDorItem is ElneDorItem.Headline) {
            0
        } else if (elneDorItem is ElneDorItem.KidHeadline) {
            1
        } else if (elneDorItem is ElneDorItem.InvitationItem) {
            2
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder class decides which cast runs; because onCreateViewHolder pairs each view
        // type with one holder class, the cast matches the item that getItemViewType classified at
        // this position.
        if (holder is HeadlineViewHolder2) {
            val headlineItem = item as ElneDorItem.Headline
            val itemView = holder.itemView
            val secondaryText = holder.binding.secondaryText
            // The string is chosen by enum position, not name, so reordering the HeadlineType
            // constants changes which headline a row shows. Only position 2 formats the names into
            // its text.
            val headlineText = when (headlineItem.type.ordinal) {
                0 -> itemView.context.getString(R.string.contact_invitations_headline_for_household)
                1 -> itemView.context.getString(R.string.contact_invitations_headline_for_you)
                2 -> itemView.context.getString(R.string.contact_invitations_headline_for_names, headlineItem.names)
                else -> throw NoWhenBranchMatchedException()
            }
            secondaryText.text = headlineText
        } else if (holder is ContactKidInvitationViewHolder) {
            val kidHeadlineItem = item as ElneDorItem.KidHeadline
            val itemView = holder.itemView
            holder.binding.subtitleText.text =
                itemView.context.getString(R.string.kid_contact_requests_txt_sub_title, kidHeadlineItem.names)
            holder.binding.avatar.imageUrl = kidHeadlineItem.imageUrl
            holder.binding.avatar.initials = kidHeadlineItem.initials
        } else if (holder is InvitationViewHolder2) {
            val invitationItem = item as ElneDorItem.InvitationItem
            val itemView = holder.itemView
            val avatar = holder.binding.elneDorInvitationAvatar
            avatar.imageUrl = invitationItem.firstContact.imageUrl
            avatar.initials = invitationItem.firstContact.initials
            holder.binding.elneDorInvitationTxtMore.text = itemView.context.getString(
                R.string.contact_invitations_invitation_txt_more,
                invitationItem.moreCount
            )
            val txtMore = holder.binding.elneDorInvitationTxtMore
            // INVISIBLE keeps the view's space, so the row layout does not shift; with moreCount 0
            // the text is still set above but hidden.
            txtMore.visibility = if (invitationItem.moreCount < 1) View.INVISIBLE else View.VISIBLE
            var titleText = invitationItem.firstContact.fullName
            // With moreCount 0 the title is just the full name; with moreCount 2 it is the plural
            // form built from the full name and the count 2.
            if (invitationItem.moreCount != 0) {
                val resources = itemView.resources
                titleText = resources.getQuantityString(
                    R.plurals.contact_invitations_txt_title_other,
                    invitationItem.moreCount,
                    titleText,
                    invitationItem.moreCount
                )
            }
            holder.binding.elneDorInvitationTxtTitle.text = titleText
            val firstNames = invitationItem.from.map { it.firstName }
            holder.binding.elneDorInvitationTxtNames.text = firstNames.joinToString()
            // The names line shows only when there are at least two senders; joinToString
            // separates the first names with a comma and a space.
            holder.binding.elneDorInvitationTxtNames.visibility =
                if (invitationItem.from.size > 1) View.VISIBLE else View.GONE
            // Once approved or declined, both buttons become INVISIBLE, and only the matching
            // status image below is shown.
            val complete = invitationItem.approved || invitationItem.declined
            val declineButton = holder.binding.elneDorInvitationBtnDecline
            declineButton.setLoading(invitationItem.declining)
            // Each button is disabled while the other action is loading, so a second action cannot
            // start while one is in progress.
            declineButton.isEnabled = !invitationItem.approving
            declineButton.visibility = if (complete) View.INVISIBLE else View.VISIBLE
            // Listeners are set again on every bind because holders are recycled, so each listener
            // holds the id of the item now bound.
            declineButton.setOnClickListener { declineOnClick(invitationItem.invitationId) }
            val approveButton = holder.binding.elneDorInvitationBtnApprove
            approveButton.setLoading(invitationItem.approving)
            approveButton.isEnabled = !invitationItem.declining
            approveButton.visibility = if (complete) View.INVISIBLE else View.VISIBLE
            approveButton.setOnClickListener { approveOnClick(invitationItem.invitationId) }
            val imgDeclined = holder.binding.elneDorInvitationImgDeclined
            imgDeclined.visibility = if (invitationItem.declined) View.VISIBLE else View.GONE
            val imgApproved = holder.binding.elneDorInvitationImgApproved
            imgApproved.visibility = if (invitationItem.approved) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type is the number getItemViewType gave; any other number throws.
        return when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(R.layout.item_contact_invitations_headline, parent, false)
                HeadlineViewHolder2(view)
            }
            1 -> {
                val view = layoutInflater.inflate(R.layout.item_contact_kid_invitations_headline, parent, false)
                ContactKidInvitationViewHolder(view)
            }
            2 -> {
                val view = layoutInflater.inflate(R.layout.item_contact_invitations_invitation, parent, false)
                InvitationViewHolder2(view)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
