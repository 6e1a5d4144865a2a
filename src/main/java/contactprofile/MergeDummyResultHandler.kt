package contactprofile

import com.telvero.android.R
import com.telvero.android.conversations.profile.MergeDummyFragment
import com.telvero.android.domain.Resource
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showOkDialogIfActivity
import app.dialogs.showTitledDismissDialog

/**
 * Turns a merge result into at most one dialog.
 */
class MergeDummyResultHandler(private val fragment: MergeDummyFragment): (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        // Success's OK logs the link as done; its dismissal runs the activity's back handling. An ApiError whose code is
        // neither of the two listed shows nothing, as does any other Resource type.
        when (resource) {
        is Resource.Success -> fragment.showOkDialogIfActivity(details = R.drawable.ic_check_white_24dp,
                sandBeige = R.drawable.bg_oval_purple, titleId = R.string.game_invitation_sucsess,
                vb = R.string.dummy_merge_success_body, onOkClickAction = FragmentRefreshAction(fragment),
                onDismissAction = MergeDummyBackPressedAction(fragment))

        is Resource.ApiError -> when (resource.errorCode) {
            "errDummyHasAlreadyBeenConverted" -> showExclamationDialogDefault(fragment, R.string.dummy_account_has_already_been_linked_title,
                    R.string.dummy_account_has_already_been_linked_body)

            "errInvalidMagicCodeForDummyAccount" -> showExclamationDialogDefault(fragment, titleResId = R.string.invalid_magic_code_dummy_account_title, bodyResId = R.string.dummy_merge_invalid_error_body)
        }

        is Resource.NetworkError -> showTitledDismissDialog(fragment, title = fragment.getString(R.string.error_txt_oops),
                message = fragment.getString(R.string.web_socket_runtime_error))
        }
    }
}
