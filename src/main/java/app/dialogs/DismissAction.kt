/*
 * Function object that dismisses the given notification dialog whenever invoked.
 */
package app.dialogs

class DismissAction(val dialog: NotificationDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
