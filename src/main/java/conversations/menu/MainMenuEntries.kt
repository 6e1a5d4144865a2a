package conversations.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvero.android.R

/**
 * Icon and title of each drawer entry, by the entry's type number (see [GetMainMenuItems] and
 * [MainMenuViewModel.handleClickAction]); an unknown type gets the settings icon and title.
 */
object MainMenuEntries {

    @DrawableRes
    fun icon(type: Int): Int = when (type) {
        1 -> R.drawable.ic_menu_requests
        2 -> R.drawable.ic_menu_my_profile
        3, 4, 5 -> R.drawable.ic_menu_my_household
        6 -> R.drawable.ic_menu_marketplace
        8 -> R.drawable.ic_menu_help_center
        9 -> R.drawable.ic_menu_change_pin
        10 -> R.drawable.ic_menu_feedback
        else -> R.drawable.ic_menu_settings
    }

    @StringRes
    fun title(type: Int): Int = when (type) {
        1 -> R.string.menu_item_requests
        2 -> R.string.menu_item_my_profile
        3 -> R.string.menu_item_my_household
        4 -> R.string.menu_item_family_and_friends
        5 -> R.string.menu_item_other_friends_family
        6 -> R.string.menu_item_market
        8 -> R.string.menu_item_help_center
        9 -> R.string.menu_item_change_pin
        10 -> R.string.menu_item_feedback
        else -> R.string.menu_item_settings
    }
}
