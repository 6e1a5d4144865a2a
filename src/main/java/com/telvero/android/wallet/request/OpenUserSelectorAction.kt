/*
 * Builds the argument set for a user selector dialog from the fragment's view model and shows it
 * when invoked, so it works as a plain click callback. Each user becomes a SelectableUser that is
 * marked selected when the view model's selectedUsers contains it. Confirmation is routed to a
 * UserSelectorDismissHandler bound to the same fragment.
 */
package com.telvero.android.wallet.request

import app.util2.AppUtils
import app.helpers.AppHelpers
import androidx.core.os.bundleOf
import com.telvero.android.R
import com.telvero.android.wallet.userselector.model.SelectableUser
import com.telvero.android.wallet.userselector.model.UserSelectorArgs
import app.userselector.UserSelectorDialog
import wallet.request.UserSelectorDismissHandler

class OpenUserSelectorAction(private val fragment: RequestCurrencyFragment) : Function0<Unit> {
    override fun invoke() {
        // Nickname falls back to first name when null, and a user without a profile picture passes
        // a null id to AppUtils.fileUrl.
        val args =
            UserSelectorArgs(
                title = fragment.getString(R.string.label_select_a_grownup),
                users = fragment.viewModel.users.map { plg ->
                    SelectableUser(
                        id = plg.id, nickname = plg.nickname ?: plg.firstName,
                        initials = AppHelpers.initials(plg.firstName, plg.lastName),
                        profilePictureUrl = AppUtils.fileUrl(null, plg.profilePicture?.id),
                        isSelected = fragment.viewModel.selectedUsers.contains(plg)
                    )
                }
            )
        UserSelectorDialog().apply {
            onSelectionConfirmed = UserSelectorDismissHandler(fragment)
            arguments = bundleOf("userSelectorArgs" to args)
        }.show(fragment.parentFragmentManager, UserSelectorDialog::class.java.simpleName)
    }
}
