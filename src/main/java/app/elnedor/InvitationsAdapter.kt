/*
 * Shows headline and invitation rows in a RecyclerView, with ListAdapter working out the row
 * changes when a new list is submitted. Each item's class sets its view type through an enum
 * ordinal. onCreateViewHolder maps that ordinal back to the enum to inflate the matching layout
 * and holder. onBindViewHolder then fills each holder according to its type. Tapping an
 * invitation's review button passes that invitation's id to the onReviewClick callback given at
 * construction.
 */
package app.elnedor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import com.telvero.android.R
import app.util2.AppUtils.Companion.thumbnailUrl

class InvitationsAdapter(
    private val onReviewClick: (invitationId: String) -> Unit
) : ListAdapter<VeldeLixInvitationItem, RecyclerView.ViewHolder>(ChatItemDiffCallback(6)) {

    private enum class ViewTypeMapper { HEADLINE, INVITATION }

    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder decodes it through the same
     * enum, so both directions stay consistent.
     */
    override fun getItemViewType(position: Int): Int {
        with(getItem(position)) {
            return when (this) {
                is VeldeLixInvitationItem.Headline -> ViewTypeMapper.HEADLINE
                is VeldeLixInvitationItem.Invitation -> ViewTypeMapper.INVITATION
            }.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Indexes values() with the int from getItemViewType; for example, an Invitation item
        // yields ordinal 1, and values()[1] is INVITATION.
        return when (ViewTypeMapper.values()[viewType]) {

            ViewTypeMapper.INVITATION -> InvitationViewHolder(
                inflater.inflate(
                    R.layout.item_co_parent_invitations_invitation,
                    parent,
                    false
                )
            )
            ViewTypeMapper.HEADLINE -> HeadlineViewHolder(
                inflater.inflate(
                    R.layout.item_co_parent_invitations_headline,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeadlineViewHolder -> with(holder) {
                binding.headline.text = itemView.resources.getString(R.string.contact_invitations_headline_for_you)
            }
            is InvitationViewHolder -> with(holder) {
                // The cast holds because only Invitation items get the INVITATION type, and so
                // only they get an InvitationViewHolder.
                val invitation = item as VeldeLixInvitationItem.Invitation
                binding.veldeLixInvitationsInvitationAvatar.imageUrl =
                    thumbnailUrl(invitation.sender.profilePicture?.id)
                binding.veldeLixInvitationsInvitationAvatar.initials = invitation.sender.initials

                binding.veldeLixInvitationsInvitationTxtTitle.text =
                    "${invitation.sender.firstName} ${invitation.sender.lastName}"
                binding.veldeLixInvitationsInvitationBtnReview.setEnabled(true)

                // The listener is set again on each bind, so a reused holder reports the id of the
                // row it now shows.
                binding.veldeLixInvitationsInvitationBtnReview.setOnClickListener { onReviewClick(invitation.id) }
            }
        }
    }
}
