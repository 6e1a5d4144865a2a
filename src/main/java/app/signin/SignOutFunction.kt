/*
 * Turns the view model's signOut into a no-argument callback and discards the returned Job.
 */
package app.signin

class SignOutFunction(private val viewModel: AccountSwitcherViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.signOut()
    }
}
