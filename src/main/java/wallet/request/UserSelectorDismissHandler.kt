/*
 * When the user selector closes, maps the chosen users back onto the loaded PLG list to set the
 * view model's selection, then rebuilds the selector adapter's rows.
 */
package wallet.request

import app.util2.buildFileUrl
import com.telvero.android.wallet.request.RequestCurrencyFragment
import com.telvero.android.wallet.userselector.model.SelectableUser
import wallet.userrow.UserRowItem

class UserSelectorDismissHandler(
    private val fragment: RequestCurrencyFragment
) : (List<SelectableUser>) -> Unit {
    override fun invoke(userResult: List<SelectableUser>) {
        fragment.apply {
            val idFilter = userResult.map { it.id }
            // The code filters users instead of mapping the result. Ids not in the loaded list are
            // dropped, and the order follows users rather than the selector.
            viewModel.selectedUsers = viewModel.users.filter { idFilter.contains(it.id) }

            selectorAdapter.submitList(
                buildList {
                    // Add always comes first. A Placeholder follows only when nothing is selected,
                    // then one row for each selected user. For example, two selected users give
                    // Add, User, User.
                    add(UserRowItem.Add)
                    if (viewModel.selectedUsers.isEmpty()) {
                        add(UserRowItem.Placeholder)
                    }
                    addAll(viewModel.selectedUsers.map {
                        // The nickname wins over the first name. buildFileUrl gets a null first
                        // argument and the picture id, which may itself be null.
                        UserRowItem.User(
                            id = it.id,
                            name = it.nickname ?: it.firstName,
                            profilePictureUrl = buildFileUrl(null, it.profilePicture?.id)
                        )
                    })
                }
            )
        }
    }
}
