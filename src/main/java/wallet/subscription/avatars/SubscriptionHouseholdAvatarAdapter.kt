/*
 * RecyclerView adapter that shows household avatar items either as a member picture or as an
 * extra-members count. getItemViewType maps each sealed subtype to a ViewType ordinal,
 * onCreateViewHolder turns that ordinal back into the matching binding and holder, and
 * onBindViewHolder fills the holder by casting the item to the subtype it was created for. The
 * casts hold only because the item type and the holder type come from the same ordinal.
 */
package wallet.subscription.avatars

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubscriptionHouseholdAvatarExtraMembersBinding
import app.binding.ItemSubscriptionHouseholdAvatarMemberBinding
import com.bumptech.glide.Glide
import com.telvero.android.R
import conversations.MultiTypeDiffCallback

class SubscriptionHouseholdAvatarAdapter() :
    ListAdapter<SubscriptionHouseholdAvatarItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback(15)) {

    /**
     * The view type int given to RecyclerView is the ordinal, and onCreateViewHolder indexes
     * values() with it, so both methods must keep using this enum.
     */
    private enum class ViewType {
        MEMBER,
        EXTRA_MEMBERS
    }

    /**
     * The when is exhaustive over the sealed class, so a new subtype needs a branch here before
     * the code compiles.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is SubscriptionHouseholdAvatarItem.Member -> ViewType.MEMBER.ordinal
            is SubscriptionHouseholdAvatarItem.ExtraMembers -> ViewType.EXTRA_MEMBERS.ordinal
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is MemberViewHolder -> {
                val member = item as SubscriptionHouseholdAvatarItem.Member
                // With a URL Glide loads it; with a null URL the view is cleared, so a recycled
                // holder does not keep the previous member's picture.
                member.profilePictureUrl?.let { imageUrl ->
                    Glide.with(holder.binding.root.context)
                        .load(imageUrl)
                        .into(holder.binding.avatar)
                } ?: Glide.with(holder.binding.root.context).clear(holder.binding.avatar)
            }

            is ExtraMembersViewHolder -> {
                val extras = item as SubscriptionHouseholdAvatarItem.ExtraMembers
                // The string resource is used as a format pattern, and the count from ExtraMembers
                // is filled into it.
                holder.binding.txtCount.text = holder.binding.root.context.getString(
                    R.string.subscription_household_extra_members_label
                ).format(extras.count)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (ViewType.values()[viewType]) {
            ViewType.MEMBER -> {
                // Inflating with attachToParent false leaves attaching the view to RecyclerView.
                val binding = ItemSubscriptionHouseholdAvatarMemberBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                MemberViewHolder(binding)
            }

            ViewType.EXTRA_MEMBERS -> {
                val binding = ItemSubscriptionHouseholdAvatarExtraMembersBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                ExtraMembersViewHolder(binding)
            }
        }
    }

    inner class MemberViewHolder(val binding: ItemSubscriptionHouseholdAvatarMemberBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ExtraMembersViewHolder(val binding: ItemSubscriptionHouseholdAvatarExtraMembersBinding) :
        RecyclerView.ViewHolder(binding.root)
}
