/*
 * Builds the settings screen by publishing a fixed list of six action rows into the view model's
 * items data, whose observer hands the list to the adapter. Tapping a row only sets a string
 * resource id or fires an event on the view model. Observers registered in onViewCreated then
 * react by opening a web page, navigating, showing a sign-out dialog, opening the store listing or
 * restarting into another activity. The list is published last, so the items observer is already
 * attached when it arrives.
 */
package com.telvero.android.conversations.settings

import app.helpers.AppHelpers
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import databinding.FragmentSettingsBinding
import app.browser.BundleFactory
import app.dialogs.showDialogFromFragment
import dialogs.showPlgRequest
import app.ui.trigger
import navargs.navigateToDestination
import androidx.navigation.fragment.findNavController
import app.settings2.SettingsAction
import app.settings2.SettingsAdapter
import app.settings2.SettingsItem
import app.settings2.SettingsViewModel
import app.settings2.leaveMyProfile
import app.settings2.resetMixpanel
import app.settings2.signOut

class SettingsFragment :
	BaseFragment<FragmentSettingsBinding, SettingsViewModel>(false) {

	override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding =
		FragmentSettingsBinding::inflate

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// This changes the host activity's window, not only this fragment's view.
		requireActivity().window.statusBarColor =
			ContextCompat.getColor(requireContext(), R.color.gray_ef)
		setupToolbar(binding.toolbar)
		val versionName = getString(R.string.app_version)
		val versionCode = getString(R.string.build_number)

		binding.versionFooterText.text = getString(R.string.settings_version_txt, versionName)

		// Branches do no work themselves; they only write view model state, so the observers below
		// perform every side effect. The link rows use errorMessageRes to carry the string
		// resource id of a URL.
		val adapter = SettingsAdapter { item ->
			when (item) {
				SettingsAction.COMMUNITY_GUIDELINES -> {
					viewModel.errorMessageRes.value = R.string.telvero_community_guidelines_link
				}
				SettingsAction.CONTACT_US -> {
					viewModel.communityGuidelinesEvent.trigger()
				}
				SettingsAction.TERMS_OF_SERVICE -> {
					viewModel.errorMessageRes.value = R.string.telvero_terms_link
				}
				SettingsAction.PRIVACY_POLICY -> {
					viewModel.errorMessageRes.value = R.string.telvero_privacy_link
				}
				SettingsAction.RATE_TELVERO_IN_PLAY_STORE -> {
					viewModel.feedbackEvent.trigger()
				}
				SettingsAction.LEAVE_MY_PROFILE -> {
					viewModel.leaveMyProfile()
				}
				else -> {
					// The action declared after LEAVE_MY_PROFILE also leads to contact us
					if (item.ordinal == 6) {
						viewModel.communityGuidelinesEvent.trigger()
					}
				}

			}
		}
		binding.settingsRv.layoutManager =
			LinearLayoutManager(requireContext())
		binding.settingsRv.adapter = adapter


		viewModel.logSettingsScreenAnalytics(resources.getString(R.string.settings_adult_view))


		viewModel.items.observeInFragment(this@SettingsFragment){ items ->
			adapter.items = items
			// The whole list is replaced at once, so every row is redrawn.
			adapter.notifyDataSetChanged()
		}



		// Here resId names a string holding a URL; for example, the terms row stores
		// R.string.telvero_terms_link, which getString resolves and BundleFactory opens. A
		// web-view analytics label is logged first.
		viewModel.errorMessageRes.observeInFragment(this@SettingsFragment) { resId ->
			viewModel.logSettingsScreenAnalytics(resources.getString(R.string.web_view))
			val url = getString(resId)
			BundleFactory.openUrl(requireContext(),url)
		}
		// This is reached both from the CONTACT_US row and from the enum entry with ordinal 6, and
		// navigates through the settings-to-contact-us action.
		viewModel.communityGuidelinesEvent.observeInFragment(this@SettingsFragment) {
			viewModel.logSettingsScreenAnalytics(resources.getString(R.string.settings_contact_us))
			findNavController().navigateToDestination(R.id.action_settings_to_contactUs)
		}

		viewModel.leaveConfirmedEvent.observeInFragment(this) {
			// Sign-out runs only if the primary button is pressed, and the podcast player is
			// stopped before viewModel.signOut is called.
			showDialogFromFragment(
				iconResId = R.drawable.ic_ban_white_40dp,
				iconBackgroundResId = R.drawable.bg_oval_red,
				titleResId = R.string.sign_out_txt_title,
				bodyResId = R.string.sign_out_solo_txt_message,
				buttonTitleResId = R.string.sign_out_btn_sign_out,
				primaryButtonAction = {
					AppHelpers.stopPodcastPlayer(requireActivity())
					viewModel.signOut()
				}
			)
		}

		// This starts the switch-account screen by intent action, then finishAffinity closes this
		// activity and those below it in the task, so Back cannot return here.
		viewModel.leaveBlockedEvent.observeInFragment(this) {
			AppHelpers.stopPodcastPlayer(requireActivity())
			startActivity(
				AppHelpers.packageIntent(
					requireContext(), "com.telvero.android.signin.switch_account"
				)
			)
			requireActivity().finishAffinity()
		}
		// This resets analytics state, relaunches the main screen through an implicit intent
		// limited to this app's package, and then clears the task.
		viewModel.contactUsEvent.observeInFragment(this) {
			viewModel.resetMixpanel()
			startActivity(
				Intent("com.telvero.android.main").setPackage(requireActivity().packageName)
			)
			requireActivity().finishAffinity()
		}
		viewModel.feedbackEvent.observeInFragment(this) {
			// The store page opens only inside the showPlgRequest callback, using a market URI
			// built from this app's package name.
			showPlgRequest {
				startActivity(
					Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + requireContext().packageName)
					)
				)
			}
		}


		val items = ArrayList<SettingsItem>()
		items.addAll(
			listOf(
				SettingsItem.Action(SettingsAction.COMMUNITY_GUIDELINES),
				SettingsItem.Action(SettingsAction.CONTACT_US),
				SettingsItem.Action(SettingsAction.TERMS_OF_SERVICE),
				SettingsItem.Action(SettingsAction.PRIVACY_POLICY),
				SettingsItem.Action(SettingsAction.RATE_TELVERO_IN_PLAY_STORE),
				SettingsItem.Action(SettingsAction.LEAVE_MY_PROFILE)
			)
		)
		// Assigning a read-only copy fires the items observer above, which fills the adapter.
		viewModel.items.value = items.toList()
	}
}
