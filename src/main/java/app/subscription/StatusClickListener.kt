package app.subscription

import android.content.Intent
import android.view.View
import com.telvero.android.wallet.subscription.status.SubscriptionStatusFragment

/**
 * Click handler of the subscription status screen: mode 0 (the close button) finishes the
 * activity, any other mode (renew) opens the club subscription screen of this app.
 */
class StatusClickListener(
    private val fragment: SubscriptionStatusFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            fragment.requireActivity().finish()
        } else {
            val context = fragment.requireContext()
            fragment.startActivity(Intent("com.telvero.subscription.open").setPackage(context.packageName))
        }
    }
}
