/*
 * Renders the main menu from MainMenuState items in a RecyclerView, with one row layout per state
 * subtype. getItemViewType maps Loading, Entry and TelveroClub to 0, 1 and 2, onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder casts each item to the subtype its
 * holder expects, so these three mappings must stay in step. Taps go to the constructor's click
 * handler as MainMenuEvent values: ItemSelected with the entry's type, or ClubSelected.
 */
package conversations.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import com.telvero.android.R
import com.telvero.android.databinding.ItemMainMenuItemBinding
import com.telvero.android.databinding.ItemMainMenuTelveroClubBinding
import com.telvero.android.domain.wallet.model.SubscriptionStatus

class MainMenuAdapter(
    val onItemClick: MenuItemClickHandler
) : ListAdapter<MainMenuState, RecyclerView.ViewHolder>(ChatItemDiffCallback(5)) {

    /**
     * Holder for Loading items. It is never bound, so all of its setup happens once, at creation.
     */
    class DividerViewHolder(view : View) : RecyclerView.ViewHolder(view) {

        init {
            // mutate() gives this view its own drawable state, so setting alpha to 30 out of 255
            // fades only this row and not other views sharing the same background resource.
            val background = view.background.mutate()
            background.alpha = 30
            view.background = background
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMainMenuItemBinding.bind(view)

        /**
         * Holders are recycled, so every view is set again on each bind. The listener captures the
         * current item's type, and the extraView image and iconView text are both looked up from
         * that type.
         */
        fun onBind(item: MainMenuState.Entry) {

            with(binding) {
                with(rootLayout) {
                   setOnClickListener {
                       onItemClick.invoke(MainMenuEvent.ItemSelected(item.type))
                   }
                }
                with(iconView) {
                    (binding.extraView as ImageView).run {
                        setImageResource(MainMenuEntries.icon(item.type))
                    }
                    (binding.iconView as TextView).run {
                        setText(MainMenuEntries.title(item.type))
                    }
                }
                // The count replaces the arrow only when it is positive. Null or zero shows the
                // arrow and hides the count.
                item.notificationCount?.takeIf {
                    it > 0
                }?.let {
                    (binding.arrowView).visibility = View.GONE
                    (binding.nameView).visibility = View.VISIBLE
                    (binding.nameView as TextView).text = it.toString()
                } ?: run {
                    (binding.arrowView).visibility = View.VISIBLE
                    (binding.nameView).visibility = View.GONE
                }
            }
        }
    }

    inner class ClubViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemMainMenuTelveroClubBinding.bind(view)

        init {
            // Set once in init because ClubSelected does not depend on the bound item.
            binding.constraintRoot.setOnClickListener { onItemClick.invoke(MainMenuEvent.ClubSelected) }
        }

        fun onBind(item: MainMenuState.TelveroClub) {

            with (binding) {

                with (item) {
                    // True only for ACTIVE or CANCELLED. The first two branches add EXPIRED on
                    // their own.
                    val subscription = listOf(SubscriptionStatus.ACTIVE, SubscriptionStatus.CANCELLED).contains(subscriptionStatus)
                    // Branches are checked in order, so isSoloAdult wins over isAdult. For
                    // example, EXPIRED with isAdult true and isSoloAdult false gives the family
                    // label, ACTIVE with isAdult false gives the member label, and DEFAULT or any
                    // unmatched case gives the become-a-member label.
                    txtDescription.setText(
                        if ((subscription || subscriptionStatus == SubscriptionStatus.EXPIRED) && isSoloAdult){
                            R.string.label_manage_my_membership
                        } else if ((subscription || subscriptionStatus == SubscriptionStatus.EXPIRED) && isAdult) {
                            R.string.label_manage_family_membership
                        } else if (subscriptionStatus == SubscriptionStatus.DEFAULT) {
                            R.string.label_become_a_member
                        } else if(subscription && !isAdult) {
                            R.string.label_you_are_member
                        } else {
                            R.string.label_become_a_member
                        }
                    )
                }
            }
        }
    }

    sealed class MainMenuEvent {
        object ClubSelected : MainMenuEvent()
        class ItemSelected(val type: Int) : MainMenuEvent()
    }

    /**
     * With no else branch, this expression compiles only because these checks cover every
     * MainMenuState subtype. A new subtype also needs a layout and a bind branch below.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is MainMenuState.Loading -> 0
        is MainMenuState.Entry -> 1
        is MainMenuState.TelveroClub -> 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) : RecyclerView.ViewHolder =
        with(LayoutInflater.from(parent.context)) {
            when (viewType) {
                0 -> DividerViewHolder(inflate(R.layout.item_main_menu_divider, parent, false))
                1 -> ItemViewHolder(inflate(R.layout.item_main_menu_item, parent, false))
                2 -> ClubViewHolder(inflate(R.layout.item_main_menu_telvero_club, parent, false))
                else -> {
                    // Reached only for a view type outside 0 to 2, which getItemViewType never
                    // returns.
                    throw NoWhenBranchMatchedException()
                }
            }
        }


    override fun onBindViewHolder(v: RecyclerView.ViewHolder, p: Int) {
        val item = getItem(p)
        // DividerViewHolder matches no branch and gets no binding. The casts hold because the
        // holder type was chosen from this same item's subtype.
        when (v){
            is MainMenuAdapter.ItemViewHolder -> {
                v.onBind(
                    item = item as MainMenuState.Entry,
                )
            }
            is MainMenuAdapter.ClubViewHolder -> {
                v.onBind(
                    item = item as MainMenuState.TelveroClub,
                )
            }
        }
    }
}
