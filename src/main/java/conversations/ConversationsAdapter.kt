/*
 * Shows conversations in a RecyclerView with one row layout per item kind: an add button, one-user
 * rows, two-user rows and rows for three or more users. getItemViewType maps each
 * ConversationListItem subtype to a number from 0 to 3, onCreateViewHolder turns that number into
 * the matching inflated holder, and onBindViewHolder fills that holder from the item at the same
 * position. Clicks leave through the two constructor callbacks: onAddClick for the add row, and
 * onItemClick with the conversation id, a group flag and the unread flag.
 */
package conversations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.WindowUtils
import app.ui.recycler.BindingListAdapter.BindingViewHolder
import com.telvero.android.R
import databinding.ItemAddConversationBinding
import kotlin.math.roundToInt

class ConversationsAdapter(
    private val onAddClick: () -> Unit,
    private val onItemClick: (Int, Boolean, Boolean) -> Unit,
) : ListAdapter<ConversationListItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback(0)) {

    /**
     * These numbers are the only link between an item and its holder class. onCreateViewHolder and
     * the casts in onBindViewHolder depend on them, so all three places must change together.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ConversationListItem.NoConversation -> 0
            is ConversationListItem.OneUserConversation -> 1
            is ConversationListItem.TwoUserConversation -> 2
            is ConversationListItem.ThreePlusUserConversation -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the holder's class, not the item. Each branch casts getItem(position) to
        // the subtype that getItemViewType paired with that holder.
        when (holder) {
            is BindingViewHolder<*> -> {
                (holder.binding as ItemAddConversationBinding).imgAdd.setOnClickListener { onAddClick() }
            }

            is OneUserConversationViewHolder -> {
                val conversation = getItem(position) as ConversationListItem.OneUserConversation
                holder.binding.apply {
                    // The border is 6 dp converted to pixels and rounded to a whole number, purple
                    // when unread and white otherwise. The two group branches below repeat the
                    // same rule.
                    val borderThickness = WindowUtils
                        .dpToPx(6f)
                        .roundToInt()
                    val borderColorRes = if (conversation.isUnread) {
                        R.color.purple
                    } else {
                        R.color.white
                    }
                    conversation.displayAvatar.let { avatar ->
                        oneUserConversationAvatar.setBorder(borderThickness, borderColorRes)
                        oneUserConversationAvatar.initials = avatar.initials
                        oneUserConversationAvatar.imageUrl = avatar.imageUrl
                    }
                    // Deleted participants show a fixed deleted-user label, whether or not their
                    // data is kept. Anyone else shows their nickname, or their name when the
                    // nickname is null.
                    oneUserConversationNameTxt.text = when (conversation.user.status) {
                        ParticipantStatus.DELETED_KEEPING_DATA, ParticipantStatus.DELETED_NOT_KEEPING_DATA -> {
                            holder.itemView.context.getString(R.string.conversations_deleted_user_txt)
                        }

                        else -> conversation.user.nickname ?: conversation.user.name
                    }
                    oneUserConversationLayout.setOnClickListener {
                        // The second argument is false for one-user rows and true for both group
                        // row types.
                        onItemClick(conversation.conversationId, false, conversation.isUnread)
                    }
                }
            }

            is TwoUserConversationViewHolder -> {
                val conversation = getItem(position) as ConversationListItem.TwoUserConversation
                holder.binding.apply {
                    val borderThickness = WindowUtils
                        .dpToPx(6f)
                        .roundToInt()
                    val borderColorRes = if (conversation.isUnread) {
                        R.color.purple
                    } else {
                        R.color.white
                    }

                    // Only indexes 0 and 1 map to avatar views. Any further avatar maps to null,
                    // and the safe call skips it.
                    conversation.displayAvatars.forEachIndexed { index, avatar ->
                        when (index) {
                            0 -> twoUserConversationAvatar1
                            1 -> twoUserConversationAvatar2
                            else -> null
                        }?.apply {
                            setBorder(borderThickness, borderColorRes)
                            initials = avatar.initials
                            imageUrl = avatar.imageUrl
                        }
                    }

                    twoUserConversationNameTxt.text = conversation.groupName
                    twoUserConversationLayout.setOnClickListener {
                        onItemClick(conversation.conversationId, true, conversation.isUnread)
                    }
                }
            }

            is ThreePlusUserViewHolder -> {
                val conversation = getItem(position) as ConversationListItem.ThreePlusUserConversation
                holder.binding.apply {
                    val borderThickness = WindowUtils
                        .dpToPx(6f)
                        .roundToInt()
                    val borderColorRes = if (conversation.isUnread) {
                        R.color.purple
                    } else {
                        R.color.white
                    }

                    // Up to three avatars are drawn, and any beyond index 2 are skipped. The rest
                    // of the group is summed up by the +N badge below.
                    conversation.displayAvatars.forEachIndexed { index, avatar ->
                        when (index) {
                            0 -> threePlusUserConversationAvatar1
                            1 -> threePlusUserConversationAvatar2
                            2 -> threePlusUserConversationAvatar3
                            else -> null
                        }?.apply {
                            setBorder(borderThickness, borderColorRes)
                            initials = avatar.initials
                            imageUrl = avatar.imageUrl
                        }
                    }

                    threePlusUserConversationNameTxt.text = conversation.groupName
                    // The badge background is purple when unread and a green oval with a white
                    // stroke otherwise. The badge is hidden unless moreCount is above 0; for
                    // example, moreCount 4 shows "+4" and 0 hides it.
                    if (conversation.isUnread) {
                        R.drawable.shape_oval_purple
                    } else {
                        R.drawable.shape_oval_green_white_stroke_4dp
                    }.let { bg ->
                        threePlusUserMoreTxt.isVisible = conversation.moreCount > 0
                        threePlusUserMoreTxt.setBackgroundResource(bg)
                    }

                    val moreCount = "+${conversation.moreCount}"
                    threePlusUserMoreTxt.text = moreCount
                    threePlusUserConversationLayout.setOnClickListener {
                        onItemClick(conversation.conversationId, true, conversation.isUnread)
                    }
                }
            }

            else -> {
                /* no-op */
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // values()[viewType].ordinal gives back viewType itself, so this lookup only checks the
        // range. A number past the last constant throws an index exception, and the else branch is
        // reached only by a value of 4 or more that the enum holds.
        return when (ConversationViewType.values()[viewType].ordinal) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_add_conversation, parent, false)
                BindingViewHolder(
                    ItemAddConversationBinding.bind(view),
                )
            }

            1 -> {
                val view = layoutInflater.inflate(R.layout.item_one_user_conversation, parent, false)
                OneUserConversationViewHolder(view)
            }

            2 -> {
                val view = layoutInflater.inflate(R.layout.item_two_user_conversation, parent, false)
                TwoUserConversationViewHolder(view)
            }

            3 -> {
                val view = layoutInflater.inflate(R.layout.item_three_plus_user_conversation, parent, false)
                ThreePlusUserViewHolder(view)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
