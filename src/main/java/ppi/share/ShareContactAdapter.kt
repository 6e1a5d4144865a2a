/*
 * Renders a staggered grid of share targets: conversation rows with one, two or three-plus
 * avatars, and doodle or fact header rows that show a preview image. getItemViewType turns each
 * ShareContact subtype into a number, and onCreateViewHolder inflates a holder from
 * ViewTypeMapper's result. onBindViewHolder fills the holder by checking its class and casting the
 * item to the subtype that holder expects. Taps on conversation rows reach onContactClick through
 * a ContactClickListener built at bind time.
 */
package ppi.share

import app.helpers.AppHelpers
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.chat.ChatItemDiffCallback
import app.callbacks2.ViewTypeMapper
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.games.ppi.model.ShareContact
import com.telvero.android.ui_components.widgets.Avatar
import ppi.share.ConversationViewHolder.OneUserViewHolder
import ppi.share.ConversationViewHolder.ThreeOrMoreViewHolder
import ppi.share.ConversationViewHolder.TwoUserViewHolder
import ppi.share.HeaderViewHolder.DoodleHeaderViewHolder
import ppi.share.HeaderViewHolder.FactHeaderViewHolder

/**
 * ChatItemDiffCallback compares old and new items when a new list is submitted.
 */
internal class ShareContactAdapter : ListAdapter<ShareContact, RecyclerView.ViewHolder>(ChatItemDiffCallback(15)) {
    /**
     * The current value is captured each time a row binds, so it should be set before rows are
     * bound; rows bound while it is null keep a listener built with null until they bind again.
     */
    var onContactClick: ((ShareContact) -> Unit)? = null

    /**
     * The when is exhaustive over the sealed ShareContact, so a new subtype won't compile until it
     * gets a number here. The mapping must send each number to the onCreateViewHolder branch whose
     * holder expects that subtype, because onBindViewHolder casts the item by holder class and a
     * mismatch throws ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return ViewTypeMapper.toViewType(
            when (getItem(position)) {
                is ShareContact.OneUserContact -> 1
                is ShareContact.TwoUserContacts -> 2
                is ShareContact.ThreeOrMoreUserContacts -> 3
                is ShareContact.FactHeader -> 5
                is ShareContact.DoodleHeader -> 4
            }
        )
    }

    /**
     * viewType indexes ViewTypeMapper.codes(5), and that code goes through toViewType again. The
     * result must be 0 to 4 (one-user, two-user, three-plus, doodle header, fact header in that
     * order); anything else throws NoWhenBranchMatchedException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewTypeMapper.toViewType(ViewTypeMapper.codes(5)[viewType])) {
            0 -> {
                // Every row is inflated with attachToRoot false, because RecyclerView attaches the
                // view itself.
                OneUserViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_one_user_conversation, parent, false)
                )
            }

            1 -> {
                TwoUserViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_two_user_conversation, parent, false)
                )
            }

            2 -> {
                ThreeOrMoreViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_three_plus_user_conversation, parent, false)
                )
            }

            3 -> {
                DoodleHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_share_header_doodle, parent, false)
                )
            }

            4 ->{
                FactHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_share_header_fact, parent, false)
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * The layoutParams cast before the branches runs for every row, so this adapter works only
     * under a StaggeredGridLayoutManager; under any other layout manager the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //handle staggered layout
        val staggeredLayoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams

        if (holder is OneUserViewHolder) {
            //handle normal layout
            val conversation: ShareContact.OneUserContact = getItem(position) as ShareContact.OneUserContact
            // This replaces any listener left on a recycled view, so a tap always reports the
            // contact currently bound to the row.
            holder.itemView.setOnClickListener(
                ContactClickListener(
                    onContactClick,
                    conversation,
                )
            )
            val avatar = holder.itemView.findViewById<Avatar>(R.id.one_user_conversation_avatar)
            val userNameTxt = holder.itemView.findViewById<TextView>(R.id.one_user_conversation_name_txt)
            // Selected contacts get the selectedColor border and the others get normalColor, both
            // using the holder's cornerRadius.
            avatar.imageUrl = conversation.userImage
            avatar.initials = conversation.initial
            avatar.setBorder(holder.cornerRadius, if (conversation.isSelected) holder.selectedColor else holder.normalColor)
            userNameTxt.text = conversation.usersName
        } else if (holder is TwoUserViewHolder) {
            //handle normal layout
            val conversation: ShareContact.TwoUserContacts = getItem(position) as ShareContact.TwoUserContacts
            holder.itemView.setOnClickListener(
                ContactClickListener(
                    onContactClick,
                    conversation,
                )
            )
            val firstAvatar = holder.itemView.findViewById<Avatar>(R.id.two_user_conversation_avatar_1)
            val secondAvatar = holder.itemView.findViewById<Avatar>(R.id.two_user_conversation_avatar_2)
            val userNameTxt = holder.itemView.findViewById<TextView>(R.id.two_user_conversation_name_txt)
            // Short lists fall back per slot: a missing image gives a null imageUrl and a missing
            // initial gives "". For example, a one-item usersImage leaves the second avatar with
            // imageUrl null.
            firstAvatar.imageUrl = conversation.usersImage.getOrNull(0)
            firstAvatar.initials = conversation.initials.getOrElse(0) { "" }
            firstAvatar.setBorder(holder.cornerRadius, if (conversation.isSelected) holder.selectedColor else holder.normalColor)
            secondAvatar.imageUrl = conversation.usersImage.getOrNull(1)
            secondAvatar.initials = conversation.initials.getOrElse(1) { "" }
            secondAvatar.setBorder(holder.cornerRadius, if (conversation.isSelected) holder.selectedColor else holder.normalColor)
            userNameTxt.text = conversation.usersName
        } else if (holder is ThreeOrMoreViewHolder) {
            //handle normal layout
            val conversation: ShareContact.ThreeOrMoreUserContacts = getItem(position) as ShareContact.ThreeOrMoreUserContacts
            holder.itemView.setOnClickListener(
                ContactClickListener(
                    onContactClick,
                    conversation,
                )
            )
            val firstAvatar = holder.itemView.findViewById<Avatar>(R.id.three_plus_user_conversation_avatar_1)
            val secondAvatar = holder.itemView.findViewById<Avatar>(R.id.three_plus_user_conversation_avatar_2)
            val thirdAvatar = holder.itemView.findViewById<Avatar>(R.id.three_plus_user_conversation_avatar_3)
            val moreTxt = holder.itemView.findViewById<TextView>(R.id.three_plus_user_more_txt)
            val userNameTxt = holder.itemView.findViewById<TextView>(R.id.three_plus_user_conversation_name_txt)
            // Only indexes 0 to 2 of usersImage and initials are read, whatever their length.
            firstAvatar.imageUrl = conversation.usersImage.getOrNull(0)
            firstAvatar.initials = conversation.initials.getOrElse(0) { "" }
            firstAvatar.setBorder(holder.cornerRadius, if (conversation.isSelected) holder.selectedColor else holder.normalColor)
            secondAvatar.imageUrl = conversation.usersImage.getOrNull(1)
            secondAvatar.initials = conversation.initials.getOrElse(1) { "" }
            secondAvatar.setBorder(holder.cornerRadius, if (conversation.isSelected) holder.selectedColor else holder.normalColor)
            thirdAvatar.imageUrl = conversation.usersImage.getOrNull(2)
            thirdAvatar.initials = conversation.initials.getOrElse(2) { "" }
            thirdAvatar.setBorder(holder.cornerRadius, if (conversation.isSelected) holder.selectedColor else holder.normalColor)
            // For example, moreCounts 4 shows "+4". At 0 the view is hidden and keeps the text
            // from its previous binding.
            moreTxt.isVisible = (conversation.moreCounts != 0)
            if (conversation.moreCounts != 0) {
                moreTxt.text = "+${conversation.moreCounts}"
            }
            // The background also follows selection: a blue oval when selected, a purple oval with
            // a white stroke otherwise.
            moreTxt.setBackgroundResource(
                if (conversation.isSelected) R.drawable.shape_oval_blue else R.drawable.shape_oval_purple_white_stroke_4dp
            )
            userNameTxt.text = conversation.usersName
        } else if (holder is DoodleHeaderViewHolder) {
            //handle the header layout
            staggeredLayoutParams.isFullSpan = true

            // With isFullSpan set just above, the header stretches across every column of the
            // staggered grid instead of taking one cell.
            val conversation: ShareContact.DoodleHeader = getItem(position) as ShareContact.DoodleHeader
            holder.itemView.findViewById<ImageView>(R.id.doodle_preview).clipToOutline = true
            try {
                // The string from AppHelpers.base64Payload is Base64-decoded into a byte array and
                // Glide loads those bytes, so the preview comes from data carried in
                // sharedContentUrl rather than from a fetched URL.
                Glide.with(holder.itemView.context)
                    .load(Base64.decode(conversation.sharedContentUrl?.let { AppHelpers.base64Payload(it) }, Base64.DEFAULT))
                    .into(holder.itemView.findViewById<ImageView>(R.id.doodle_preview))
            } catch (e: Exception) {
                // the preview stays empty when the content can't be decoded or loaded
            }
        } else if (holder is FactHeaderViewHolder) {
            //handle the header layout
            staggeredLayoutParams.isFullSpan = true

            // Same flow as the doodle header, but it targets fact_preview.
            val conversation: ShareContact.FactHeader = getItem(position) as ShareContact.FactHeader
            holder.itemView.findViewById<ImageView>(R.id.fact_preview).clipToOutline = true
            try {
                // Catching here keeps one bad payload from stopping the rest of the list from
                // binding.
                Glide.with(holder.itemView.context)
                    .load(Base64.decode(conversation.sharedContentUrl?.let { AppHelpers.base64Payload(it) }, Base64.DEFAULT))
                    .into(holder.itemView.findViewById<ImageView>(R.id.fact_preview))
            } catch (e: Exception) {
                // the preview stays empty when the content can't be decoded or loaded
            }
        }
    }


}
