/*
 * Carries out each ConversationsNavigationState effect, the type the view-model extensions assign
 * to events, on the hosting ConversationsFragment. Effects become graph navigation with
 * directions, activity starts, invitation bottom sheets or an error dialog. The adult and kid
 * invitation sheets differ only in their isAdult argument and their result handler. Any effect
 * that no branch matches is ignored.
 */
package conversations

import android.content.Intent
import app.helpers.AppHelpers
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.dialogs.showDismissableDialog
import com.telvero.android.R
import com.telvero.android.conversations.ConversationsFragment
import com.telvero.android.conversations.invitation.InvitationActivity
import com.telvero.android.navigation.MarketplaceExtra
import conversations.ConversationsNavigationState.*
import navargs.MediaCategory
import navargs.navigateToDestination
import navargs.navigateToDirections

class NavigationStateHandler(
    private val fragment: ConversationsFragment
) : (ConversationsNavigationState) -> Unit {

    override operator fun invoke(navigationState: ConversationsNavigationState) {
        when(navigationState) {
            is OpenConversationEffect -> {
                // The fragment's skipReload flag is set only for chat navigation, and it is set
                // before the navigate call.
                fragment.skipReload = true
                fragment.findNavController().navigateToDirections(
                    R.id.action_conversations_to_chat,
                    ActionConversationsToChat(navigationState.conversationArgs)
                )
            }

            is OpenCompanionEffect -> {
                fragment.findNavController().navigateToDirections(
                    R.id.action_conversations_to_companion,
                    ActionConversationsToCompanion(navigationState.companionArgs)
                )
            }

            is OpenInvitationActivityEffect -> {
                val context = fragment.requireContext()
                // The invitation activity is started by explicit class from the fragment's
                // context, unlike the action-string intents below.
                context.startActivity(Intent(context, InvitationActivity::class.java))
            }

            is ShowAdultAddSheetEffect -> {
                val fragmentManager = fragment.requireParentFragment().childFragmentManager
                val sheet = InvitationSheet()
                // The isAdult argument and the result handler are the only differences from the
                // kid branch.
                sheet.arguments = bundleOf("isAdult" to true)
                sheet.result = ConversationsResultHandler(fragment)
                sheet.show(fragmentManager, InvitationSheet::class.java.simpleName)
            }

            is ShowKidAddSheetEffect -> {
                val fragmentManager = fragment.requireParentFragment().childFragmentManager
                val sheet = InvitationSheet()
                sheet.arguments = bundleOf("isAdult" to false)
                // Results from the kid sheet go to ConversationsOfflineResultHandler instead of
                // ConversationsResultHandler.
                sheet.result = ConversationsOfflineResultHandler(fragment)
                sheet.show(fragmentManager, InvitationSheet::class.java.simpleName)
            }

            is ShowErrorEffect -> {
                // The dismiss action is empty, so dismissing only closes the dialog.
                fragment.showDismissableDialog(
                    R.string.error_txt_oops,
                    R.string.error_txt_something_went_wrong,
                    onDismissAction = {  }
                )
            }

            is OpenCreateGroupEffect -> {
                fragment.findNavController().navigateToDestination(R.id.action_conversations_to_createGroup)
            }

            is OpenContactEffect -> {
                val payload = navigationState.payload
                // Request code 1000 marks this add-child result when it comes back to the
                // fragment; only the first and last name are passed, with the source "home".
                fragment.startActivityForResult(
                    AppHelpers.addChildIntent(
                        fragment.requireContext(),
                        payload.firstName,
                        payload.lastName,
                        "home"
                    ),
                    1000
                )
            }

            is OpenPlgInvitationEffect -> {
                fragment.findNavController().navigateToDestination(R.id.action_conversations_to_nav_plg_invitation)
            }

            is OpenMarketplaceEffect -> {
                val context = fragment.requireContext()
                val extra = MarketplaceExtra(MediaCategory.PATHS)
                val intent = Intent("com.telvero.android.marketplace.open")
                    .setPackage(context.packageName)
                    .putExtra("extra_marketplace_args", extra)
                    .putExtra("extra_marketplace_view_dummy", false)
                fragment.startActivity(intent)
                // The page-view analytic is sent right after the marketplace launch is requested.
                fragment.viewModel.sendPageViewAnalytic()
            }

            is OpenInvitationEffect -> {
                val context = fragment.requireContext()
                val intent = Intent("com.telvero.android.conversations.invitation.open")
                    .setPackage(context.packageName)
                    .putExtra("extra-kid-invite-code", null as String?)
                fragment.startActivity(intent)
            }

            else -> Unit
        }
    }
}
