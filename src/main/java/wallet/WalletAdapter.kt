/*
 * Shows the wallet list, giving each ListItem subtype its own holder. getItemViewType turns a
 * subtype into 0 to 3, and onCreateViewHolder maps that through ViewTypeMapper to a holder and
 * layout. onBindViewHolder attaches clicks that report a HouseholdEvent to the constructor
 * callback and fills member rows.
 */
package wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ViewTypeMapper
import app.household2.HouseholdEvent
import app.household2.ListItem
import com.bumptech.glide.Glide
import com.telvero.android.R
import conversations.MultiTypeDiffCallback
import de.hdodenhof.circleimageview.CircleImageView

class WalletAdapter(
    onItemClick: (HouseholdEvent) -> Unit
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback(13)) {

    private val onItemClick: (HouseholdEvent) -> Unit = onItemClick

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SendViewHolder -> {
                holder.binding.root.setOnClickListener { onItemClick(HouseholdEvent.LoadEvent) }
            }
            is BuyViewHolder -> {
                holder.binding.constraintLayout.setOnClickListener { onItemClick(HouseholdEvent.ExitEvent) }
            }
            is HouseholdMemberViewHolder -> {
                // Safe only while getItemViewType maps MemberItem, and only it, to the code that
                // builds this holder; a mismatch throws ClassCastException.
                val member = item as ListItem.MemberItem
                val b = holder.binding
                // The listener captures this bind's member, and rebinding a recycled holder
                // replaces it, so a click reports the member currently shown.
                b.rootView.setOnClickListener { onItemClick(HouseholdEvent.ViewMemberEvent(member)) }
                // A null avatarUrl loads the bundled img_avatar drawable instead.
                Glide.with(holder.itemView.context)
                    .load(member.avatarUrl ?: R.drawable.img_avatar)
                    .into(b.extraView as CircleImageView)
                (b.nameView as android.widget.TextView).setText(member.walletBalance)
                (b.iconView as android.widget.TextView).setText(member.name)
            }
        }
    }

    /**
     * Exhaustive over ListItem subtypes; a new subtype needs a case here and a matching holder
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ListItem.SendItem -> 0
            is ListItem.BuyItem -> 1
            is ListItem.HeaderItem -> 2
            is ListItem.MemberItem -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val type = ViewTypeMapper.types(4)
        // The code returned by ViewTypeMapper, not viewType itself, picks the holder; a code
        // outside 0 to 3 throws NoWhenBranchMatchedException.
        return when (ViewTypeMapper.code(type[viewType])) {
            // attachToRoot is false because RecyclerView adds item views itself.
            0 -> SendViewHolder(inflater.inflate(R.layout.item_wallet_send, parent, false))
            1 -> BuyViewHolder(inflater.inflate(R.layout.item_wallet_buy, parent, false))
            2 -> HeaderViewHolder(inflater.inflate(R.layout.item_wallet_header, parent, false))
            3 -> HouseholdMemberViewHolder(inflater.inflate(R.layout.item_wallet_household_member, parent, false))
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
