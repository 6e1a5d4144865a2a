/*
 * Turns each MainMenuEvent from the side menu into one action on the hosting
 * ConversationsFragment: a navigation-graph move, an intent limited to this app's package, a
 * dialog, a bottom sheet or the media picker. Because it is a function type, it is invoked once
 * per event. Every branch reaches the fragment's context, navigation controller, view model or
 * managers at call time, so it can only run while the fragment is attached. Some branches also log
 * analytics or update the view model before acting.
 */
package conversations

import android.content.Intent
import app.helpers.AppHelpers
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.findNavController
import app.dialogs.AddPhotoBottomSheet
import app.dialogs.SubscriptionConfirmedDialog
import app.dialogs.showDialogFromFragment
import app.ui.MediaPicker
import app.ui.MediaPicker.MediaPickerHelper
import com.telvero.android.R
import com.telvero.android.conversations.ConversationsFragment
import com.telvero.android.navigation.MarketplaceExtra
import conversations.menu.MainMenuEvent
import conversations.menu.MainMenuEvent.*
import navargs.MediaCategory
import navargs.navigateToDestination
import navargs.navigateToDirections
import app.browser.BundleFactory
import conversations.menu.MenuAction

/**
 * Like NavigationStateHandler, acts as a (MainMenuEvent) -> Unit so it can be passed
 * directly as the menu's navigation callback.
 */
class MenuNavigationHandler(
    private val fragment: ConversationsFragment
) : (MainMenuEvent) -> Unit {
    override fun invoke(navigationState: MainMenuEvent) {

        when (navigationState) {
            is NavigateToLogin ->
                fragment.findNavController().navigateToDestination(R.id.action_conversations_to_nav_settings)

            is NavigateToSettings -> {
                // Playback is stopped before the switch-account screen starts and this task's
                // activities are finished.
                AppHelpers.stopPodcastPlayer(fragment.requireActivity())
                fragment.startActivity(
                    AppHelpers.packageIntent(fragment.requireContext(), "com.telvero.android.signin.switch_account")
                )
                // Finishing the affinity after startActivity removes this activity and those below
                // it with the same affinity, so going back does not return to this screen.
                fragment.requireActivity().finishAffinity()
            }

            is NavigateToInbox -> {
                // Inbox, feedback and club events are plain graph actions with no arguments.
                fragment.findNavController().navigateToDestination(R.id.action_conversations_to_pending_requests)
            }

            is NavigateToFeedback -> {
                fragment.findNavController().navigateToDestination(R.id.action_conversations_to_other_family)
            }

            is NavigateToChangePin -> {
                val context = fragment.requireContext()
                // Setting the package keeps this implicit intent resolvable only by this app's own
                // components; the action-string intents below do the same.
                val resultIntent = Intent("com.telvero.android.pinentry.change.open")
                    .setPackage(context.packageName)
                // The event's contact profile is the only data this screen receives.
                resultIntent.putExtra("extra-contact-profile", navigationState.contactProfile)
                fragment.startActivity(resultIntent)
            }

            is NavigateToSearch -> {
                val context = fragment.requireContext()
                // The search event opens the subscription screen by its action name, while the
                // wallet event below opens the subscription status screen.
                val resultIntent = Intent("com.telvero.subscription.open")
                    .setPackage(context.packageName)
                fragment.startActivity(resultIntent)
            }

            is NavigateToWallet -> {
                val context = fragment.requireContext()
                val resultIntent =
                    Intent("com.telvero.subscription.status.open")
                        .setPackage(context.packageName)
                fragment.startActivity(resultIntent)
            }

            is NavigateToSubscription -> {
                val signOutPop = SubscriptionConfirmedDialog()
                // With no dismiss listener, closing this confirmation dialog triggers nothing
                // further here.
                signOutPop.onDismissListener = null
                signOutPop.show(
                    fragment.childFragmentManager,
                    SubscriptionConfirmedDialog::class.java.simpleName
                )
            }

            is NavigateToTerms -> {
                // The sign-out button signs out completely and returns to the start screen.
                fragment.showDialogFromFragment(
                    R.drawable.ic_ban_white_40dp,
                    R.drawable.bg_oval_red,
                    R.string.sign_out_txt_title,
                    R.string.sign_out_solo_txt_message,
                    R.string.sign_out_btn_sign_out,
                    primaryButtonAction = { fragment.companionsViewModel.onClick(MenuAction.SignOutCompletely) }
                )
            }

            is NavigateToChangeName -> {
                // The view model's onSearch gets the localized label first; the help-center branch
                // makes the same call with its own label before it opens a page.
                fragment.viewModel.onSearch(fragment.resources.getString(R.string.settings_contact_us))
                fragment.findNavController().navigateToDestination(R.id.action_conversations_to_contact_us)
            }

            is NavigateToHelpCenter -> {
                fragment.viewModel.onSearch(fragment.resources.getString(R.string.web_view))
                // pageUrl is a string resource id, so it is resolved to text before BundleFactory
                // opens it.
                BundleFactory.openUrl(
                    fragment.requireContext(),
                    fragment.getString(navigationState.pageUrl)
                )
            }

            is NavigateToMagicCode -> {
                // The directions object carries the magic code and first name to the QR code
                // screen together with the action id.
                fragment.findNavController().navigateToDirections(
                    R.id.action_conversations_to_qr_code,
                    ActionConversationsToQrCode(navigationState.magicCode, navigationState.firstName)
                )
            }

            is NavigateToClub -> {
                fragment.findNavController().navigateToDestination(R.id.action_conversations_to_household)
            }

            is NavigateToMyProfile -> {
                // Profile analytics are sent before navigating, so they are logged even if the
                // navigate call throws.
                fragment.viewModel.sendProfileAnalytics()
                fragment.findNavController().navigateToDirections(
                    R.id.action_conversations_to_profile,
                    ActionConversationsToProfile(navigationState.contactProfile)
                )
            }

            is NavigateToPrivacy -> fragment.openCamera()

            is NavigateToDeleteAccount -> MediaPickerHelper.launchPicker(
                fragment,
                fragment.photoLauncher,
                fragment.requireContext(),
                MediaPicker.MediaType.PHOTO
            )

            is ShowChangeAvatarDialog -> {
                // The sheet is attached to the parent fragment's child manager, so
                // requireParentFragment throws if this fragment is not nested.
                val fragmentManager = fragment.requireParentFragment().childFragmentManager
                val sheet = AddPhotoBottomSheet(navigationState.hasPhoto)
                // ConversationsEventForwarder receives the photo sheet's choice, with this
                // fragment as its target.
                sheet.result = ConversationsEventForwarder(fragment)
                sheet.show(fragmentManager, AddPhotoBottomSheet::class.java.simpleName)
            }

            is NavigateToCropPhoto -> {
                val context = fragment.requireContext()
                val resultIntent = Intent("com.telvero.android.cropphoto.open")
                    .setPackage(context.packageName)
                resultIntent.putExtra(
                    "extra-photo-uri",
                    navigationState.uri
                )
                // Unlike the other intents in this handler, the crop screen is started through the
                // fragment's pickerLauncher rather than startActivity.
                fragment.pickerLauncher.launch(resultIntent)
            }

            is NavigateToInvite -> {
                val context = fragment.requireContext()
                // Opens the marketplace on the PATHS category with the dummy-view flag off, the
                // same intent NavigationStateHandler builds for OpenMarketplaceEffect.
                val resultIntent = Intent("com.telvero.android.marketplace.open")
                    .setPackage(context.packageName)
                    .putExtra("extra_marketplace_args", MarketplaceExtra(MediaCategory.PATHS))
                    .putExtra("extra_marketplace_view_dummy", false)
                fragment.startActivity(resultIntent)
            }

            is NavigateUp -> {
                // resetMixpanel runs before the main screen starts and the task's activities are
                // finished, following the same order as the settings branch.
                fragment.viewModel.resetMixpanel()
                val context = fragment.requireActivity()
                val resultIntent = Intent("com.telvero.android.main")
                    .setPackage(context.packageName)
                fragment.startActivity(resultIntent)
                fragment.requireActivity().finishAffinity()
            }

            is OpenMenu -> {
                // The isAdult flag chooses between the adult and kid drawer labels, and that
                // localized text is what the drawer analytics receive.
                val analyticValue = if (navigationState.isAdult) {
                    fragment.resources.getString(R.string.drawer_open_adult)
                } else {
                    fragment.resources.getString(R.string.drawer_open_kid)
                }
                fragment.viewModel.logDrawerViewAnalytics(analyticValue)

                val drawerLayout = fragment.binding.drawerLayout

                // Throws IllegalArgumentException when no drawer has this gravity.
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }
    }
}
