/*
 * Forwards the list of users picked in a user selector to
 * TransferCurrencyViewModel.onUsersSelected unchanged.
 */
package app.signup.family

import com.telvero.android.wallet.userselector.model.SelectableUser

class UsersSelectedHandler(val viewModel: TransferCurrencyViewModel) : Function1<List<SelectableUser>, Unit> {
    override fun invoke(users: List<SelectableUser>) {
        viewModel.onUsersSelected(users)
    }
}
