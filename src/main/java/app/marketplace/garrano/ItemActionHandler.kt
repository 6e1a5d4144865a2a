/*
 * Turns purchase events from the details screen into follow-up screens: a low-balance alert in
 * adult or child wording, the wallet's currency request screen, a timeout dialog, or, after a
 * successful add, the purchased sheet. Every event first goes to the fragment's
 * itemActionCallback. The branches are then tried in order and at most one runs, so other events
 * trigger only that callback.
 */
package app.marketplace.garrano

import android.app.Activity
import app.helpers.AppHelpers
import androidx.core.os.bundleOf
import app.dialogs.showDialogFromFragment
import app.dialogs.showIconDialog
import app.ui.event.PurchaseEvent
import com.telvero.android.R
import app.itemrequest.ItemRequestValidator

class ItemActionHandler(
    private val fragment: GarraNoDetailsFragment
) : Function1<PurchaseEvent, Unit> {
    override fun invoke(event: PurchaseEvent) {
        val event2 = event
        val fragmentR = fragment
        // This runs before any dialog or navigation, for every event, including those that no
        // branch handles.
        fragmentR.itemActionCallback(event2)
        // OnClose and OnRetry show the same low-balance alert with different text.
        // The adult variant opens the wallet purchase screen; the child variant runs
        // FragmentRefreshAction.
        if (event2 == PurchaseEvent.OnClose) {
            fragmentR.showDialogFromFragment(
                R.drawable.ic_exclamation_mark,
                R.drawable.bg_oval_red,
                R.string.not_enough_zoonies_alert_title,
                R.string.not_enough_zoonies_alert_adult_subtitle,
                R.string.not_enough_zoonies_alert_adult_button_title,
                R.string.cancel,
                OpenWalletPurchaseCallback(fragmentR)
            )
        } else {
            if (event2 == PurchaseEvent.OnRetry) {
                fragmentR.showDialogFromFragment(
                    R.drawable.ic_exclamation_mark,
                    R.drawable.bg_oval_red,
                    R.string.not_enough_zoonies_alert_title,
                    R.string.not_enough_zoonies_alert_child_subtitle,
                    R.string.not_enough_zoonies_alert_child_button_title,
                    R.string.cancel,
                    FragmentRefreshAction(fragmentR)
                )
            } else {
                if (event2 is PurchaseEvent.OnOpenRequestZoonies) {
                    val context = fragmentR.requireContext()
                    // The event payload is passed to the wallet intent together with
                    // walletRequestCurrency.
                    val intent = AppHelpers.walletIntent(context, "walletRequestCurrency", event2.payload)
                    fragmentR.startActivity(intent)
                } else {
                    if (event2 is PurchaseEvent.OnTimeOut) {
                        val title = fragmentR.getString(R.string.title_marketplace_item_on_timeout)
                        val context = fragmentR.requireContext()
                        val itemRequest = event2.itemRequest
                        // The message comes from ItemRequestValidator for the timed-out item
                        // request and is shown as a bulleted list; OK only closes the dialog.
                        val message = ItemRequestValidator.getDisplayText(itemRequest, context)
                        fragmentR.showIconDialog(
                            R.drawable.ic_exclamation_mark,
                            title,
                            message,
                            R.string.ok,
                            action = NoOpDismissCallback,
                            isListBullet = true
                        )
                    } else {
                        if (event2 is PurchaseEvent.OnAdded) {
                            // The sheet is shown on the parent fragment manager, tagged with its
                            // simple class name, so it does not depend on this fragment, which is
                            // dismissed right after.
                            val parentFragmentManager = fragmentR.getParentFragmentManager()
                            // These keys must match what GarraNoPurchasedSheet reads: the
                            // thumbnail string and the pricing Command.
                            val pair1 = "garraNoThumb" to event2.thumb
                            val pair2 = "purchasedItemPricingTypeExtra" to event2.purchasedType
                            val args = bundleOf(pair1, pair2)
                            val garraNoPurchasedSheet = GarraNoPurchasedSheet()
                            garraNoPurchasedSheet.setArguments(args)
                            val fileName = GarraNoPurchasedSheet::class.java.getSimpleName()
                            garraNoPurchasedSheet.show(parentFragmentManager, fileName)
                            // The result is set to RESULT_OK before this fragment is dismissed; if
                            // the fragment has no activity, no result is set.
                            val activity = fragmentR.activity
                            if (activity != null) {
                                val staticHandler2 = Activity.RESULT_OK
                                activity.setResult(staticHandler2)
                            }
                            fragmentR.dismiss()
                        }
                    }
                }
            }
        }
    }
}
