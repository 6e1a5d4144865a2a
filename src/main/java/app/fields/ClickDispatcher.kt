package app.fields

import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.conversations.settings.household.HouseholdFragment
import app.signup.ChildHaveKeyAnalyticsJob
import app.signup.EnterNickname
import app.ui.LiveEventUtils
import com.telvero.android.signup.SignupActivity
import com.telvero.android.signup.child.ParentNicknameFragment
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.child.DraveTroCheckFragment
import com.telvero.android.signup.parent.AddPhotoFragment
import kotlinx.coroutines.launch
import navargs.navigateSafely

/**
 * One listener class serves the household's back button (7), the dummy check's "yes" (26), the
 * nickname step's next (27) and the add-photo screen's next (any other kind); target must be that branch's type, or the cast throws
 * ClassCastException. The other screens' handlers stand beside them.
 */
class ClickDispatcher(
	private val kind: Int,
	private val target: Any,
) : View.OnClickListener {
	override fun onClick(view: View) {
		// Callers pass these fixed numbers, so renumbering a branch changes what every existing
		// listener with that kind does.
		when (kind) {
			7 -> {
				val fragment = target as HouseholdFragment
				fragment.findNavController().navigateUp()
			}
			26 -> {
				val fragment = target as DraveTroCheckFragment
				// Throws unless the host is SignupChildActivity. The flag is set before
				// navigating, so the next screen sees it.
				val activity = fragment.activity as SignupChildActivity
				activity.dummyAccountLinked = true
				fragment.viewModel.viewModelScope.launch { ChildHaveKeyAnalyticsJob(fragment.viewModel, true) }
				fragment.findNavController().navigateSafely(R.id.action_draveTroCheck_to_draveTro)
			}
			27 -> {
				val fragment = target as ParentNicknameFragment
				val viewModel = fragment.viewModel
				val nameFromEditText =
					fragment.requireView().findViewById<EditText>(R.id.nickname_edt_first).text.toString()
				// Either signup activity may host this screen; any other host counts as not
				// linked.
				val linkingKey = when (val activity = fragment.activity) {
					is SignupActivity -> activity.emailPrefilled
					is SignupChildActivity -> activity.dummyAccountLinked
					else -> false
				}

				// The nickname is kept only when non-empty. An empty one still reports, with
				// false.
				if (nameFromEditText.isNotEmpty()) {
					viewModel.signUpInfo.setNickname(nameFromEditText)
					viewModel.viewModelScope.launch { viewModel.EnterNickname(true, linkingKey) }
				} else {
					viewModel.viewModelScope.launch { viewModel.EnterNickname(false, linkingKey) }
				}
				// The snackbar event fires after either outcome.
				LiveEventUtils.trigger(viewModel.snackbarEvent)
			}
			else -> {
				val fragment = target as AddPhotoFragment
				val photoUri = fragment.photoViewModel.croppedUri.value
				// Until a cropped photo exists, the click does nothing.
				if (photoUri != null) {
					val viewModel = fragment.viewModel
					viewModel.signUpInfo.setProfilePictureUri(photoUri)
					fragment.viewModel.updateVeldelixFlag(false)
				}
			}
		}
	}
}
