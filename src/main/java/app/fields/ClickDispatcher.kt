package app.fields

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialogs.showDialogFromFragment
import app.gifs.GifsFragment
import app.dravetro.SendHelpEmailAction
import app.marketplace.garrano.GarraNoPurchasedSheet
import app.media.actions.PhotoReportHandler
import app.media.actions.PhotoSaveAction
import app.media.actions.VideoReportHandler
import app.media.actions.VideoSaveAction
import app.settings2.AddKidVeldelixSheet
import app.ui.LiveEventUtils
import com.telvero.android.R
import com.telvero.android.conversations.profile.update.InformationFieldUpdateFragment
import com.telvero.android.conversations.report.ReportActivity
import com.telvero.android.conversations.scorecard.ScorecardActivitiesFragment
import com.telvero.android.conversations.settings.elnedor.VeldeLixInvitationsFragment
import com.telvero.android.conversations.settings.elnedor.ElneDorFragment
import com.telvero.android.conversations.settings.household.HouseholdFragment
import com.telvero.android.conversations.widgets.ReactionableLayout
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.service.media.ui.PhotoViewerActivity
import com.telvero.android.service.media.ui.VideoPlayerActivity
import com.telvero.android.signin.EnterCodeFragment
import com.telvero.android.signin.pinentry.ChangePinActivity
import com.telvero.android.signin.pinentry.PinEntryActivity
import com.telvero.android.signin.pinentry.ResetPinEmailFragment
import com.telvero.android.signup.SignUpIdentificationFragment
import com.telvero.android.signup.SignupActivity
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.child.DraveTroCheckFragment
import com.telvero.android.signup.child.ParentNicknameFragment
import com.telvero.android.signup.parent.AddKidWarningForPLGFragment
import com.telvero.android.signup.parent.AddPhotoFragment
import app.games.GameQuitDialogFragment
import kotlinx.coroutines.launch
import media.showMediaOptionsSheet
import navargs.navigateSafely
import report.UserActionsSheet
import ppi.share.ShareDialogFragment
import sticker.details.StickerPurchasedDialog
import stickers.CustomStickersFragment

/**
 * One listener class serves many screens. kind picks the branch and target must be that branch's
 * type, or the cast throws ClassCastException. Any kind outside 0..28 falls through to the
 * AddPhotoFragment branch.
 */
class ClickDispatcher(
	private val kind: Int,
	private val target: Any,
) : View.OnClickListener {
	override fun onClick(view: View) {
		// Callers pass these fixed numbers, so renumbering a branch changes what every existing
		// listener with that kind does.
		when (kind) {
			0 -> {
				val fragment = target as InformationFieldUpdateFragment
				fragment.viewModel.sendUpdatedInformation()
			}
			1 -> {
				val activity = target as ReportActivity
				activity.onBackPressed()
			}
			2 -> {
				val sheet = target as UserActionsSheet
				// The callback is optional. When it is null the click only dismisses the sheet.
				val onActionSelected = sheet.viewCache
				onActionSelected?.invoke(UserActionsSheet.UserAction.REPORT_USER)
				sheet.dismiss()
			}
			3 -> {
				val fragment = target as ScorecardActivitiesFragment
				// The export event is sent on every click, before storage is checked.
				fragment.viewModel.sendExportAnalytics()
				fragment.viewModel.checkAndRequestStorage()
			}
			4 -> {
				val sheet = target as AddKidVeldelixSheet
				val onOptionSelected = sheet.viewCache
				onOptionSelected?.invoke(AddKidVeldelixSheet.SheetOption.ADD_VELDELIX)
				sheet.dismiss()
			}
			5 -> {
				val fragment = target as VeldeLixInvitationsFragment
				fragment.requireActivity().onBackPressed()
			}
			6 -> {
				val fragment = target as ElneDorFragment
				fragment.requireActivity().onBackPressed()
			}
			7 -> {
				val fragment = target as HouseholdFragment
				fragment.findNavController().navigateUp()
			}
			8 -> {
				val view = target as ReactionableLayout
				view.retryCallback?.invoke()
			}
			9 -> {
				val view = target as EmojisView
				view.viewModel.requestEmojis()
			}
			10 -> {
				val fragment = target as GifsFragment
				// No local view is declared here, so this hides the clicked view (the retry
				// button) before reloading. The same holds in branch 12.
				view.visibility = View.GONE
				with(fragment.binding) {
					loadingView.visibility = View.GONE
					loadingView.setLoading(true)
				}
				fragment.viewModel.loadGifsList(fragment.arguments?.getString("gifs_args_bundle"))
			}
			11 -> {
				val view = target as GifsView
				view.viewModel.requestGifsCategories()
			}
			12 -> {
				val fragment = target as CustomStickersFragment
				view.visibility = View.GONE
				with(fragment.binding){
					loadingView.visibility = View.VISIBLE
					loadingView.setLoading(true)
				}
				fragment.viewModel.loadCustomStickers()
			}
			13 -> {
				val view = target as StickersView
				view.onStickersShown()
				view.onAddStickerButtonClick?.invoke()
			}
			14 -> {
				val fragment = target as GameQuitDialogFragment
				// The quit listener runs before the dialog is dismissed.
				fragment.onQuitListener.invoke()
				fragment.dismiss()
			}
			15 -> {
				val fragment = target as GarraNoPurchasedSheet
				// This finishes the whole host activity, not only the sheet. Branch 16 does the
				// same.
				fragment.requireActivity().finish()
			}
			16 -> {
				val dialog = target as StickerPurchasedDialog
				dialog.requireActivity().finish()
			}
			17 -> {
				val dialog = target as ShareDialogFragment
				dialog.dismiss()
			}
			18 -> {
				val activity = target as PhotoViewerActivity
				showMediaOptionsSheet(
					activity.supportFragmentManager,
					activity.args.photoUri,
					PhotoReportHandler(activity),
					PhotoSaveAction(activity)
				)
			}
			19 -> {
				val activity = target as VideoPlayerActivity
				showMediaOptionsSheet(
					activity.supportFragmentManager,
					activity.playerArgs.videoUri,
					VideoReportHandler(activity),
					VideoSaveAction(activity)
				)
			}
			20 -> {
				val fragment = target as EnterCodeFragment
				val viewModel = fragment.viewModel
				viewModel.createToken(fragment.binding.tieCode.text.toString())
			}
			21 -> {
				val activity = target as ChangePinActivity
				activity.onBackPressed()

			}
			22 -> {
				val activity = target as PinEntryActivity
				activity.onBackPressed()
			}
			23 -> {
				val fragment = target as ResetPinEmailFragment
				// With no selected member, null is passed as the email.
				fragment.pinResetViewModel.sendTokenResetEmail(fragment.memberViewModel.selectedMember.value?.email)
			}
			24 -> {
				val fragment = target as SignUpIdentificationFragment
				// Runs in the fragment's lifecycleScope, so the call is cancelled if the fragment
				// is destroyed.
				fragment.lifecycleScope.launch {
					fragment.viewModel.viewCreated(fragment.binding.password)
				}
			}
			25 -> {
				val activity = target as SignupActivity
				activity.onBackPressed()
			}
			26 -> {
				val fragment = target as DraveTroCheckFragment
				// Throws unless the host is SignupChildActivity. The flag is set before
				// navigating, so the next screen sees it.
				val activity = fragment.activity as SignupChildActivity
				activity.dummyAccountLinked = true
				fragment.viewModel.keyLinkClick()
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
					is SignupActivity -> activity.dummyAccountLinked
					is SignupChildActivity -> activity.dummyAccountLinked
					else -> false
				}

				// The dummy key is saved only for a non-empty nickname. An empty one still
				// reports, with false.
				if (nameFromEditText.isNotEmpty()) {
					viewModel.infoStore.saveDummyKey(nameFromEditText)
					viewModel.enterNicknameClicked(true, linkingKey)
				} else {
					viewModel.enterNicknameClicked(false, linkingKey)
				}
				// The snackbar event fires after either outcome.
				LiveEventUtils.trigger(viewModel.snackbarLiveData)
			}
			28 -> {
				val fragment = target as AddKidWarningForPLGFragment
				fragment.showDialogFromFragment(
					drawableResId = R.drawable.ic_exclamation_mark,
					backgroundDrawableResId = R.drawable.bg_oval_red,
					titleResId = R.string.add_child_plg_let_us_help_title,
					descriptionResId = R.string.add_child_plg_let_us_help_body,
					actionTextResId = R.string.add_child_plg_let_us_help_contact_btn,
					positiveButtonCallback = SendHelpEmailAction(fragment)
				)
			}
			else -> {
				val fragment = target as AddPhotoFragment
				val photoUri = fragment.viewModel.photoCropped.value
				// Until a cropped photo exists, the click does nothing.
				if (photoUri != null) {
					val viewModel = fragment.viewModel2
					viewModel.infoStore.setPhoto(photoUri)
					fragment.viewModel2.updateVeldelixFlag(false)
				}
			}
		}
	}
}
