/*
 * Launches filterDownloadLauncher with an intent to open the marketplace, limited to the app's own
 * package. The intent carries face-filter and chat arguments. The click is then logged.
 */
package app.facefilter

import android.content.Intent
import com.telvero.android.navigation.MarketplaceExtra
import navargs.MediaCategory
import navargs.MessagingTab

class MarketplaceButtonHandler(private val fragment: AbstractFaceFilterFragment<*>) : () -> Unit {
    override operator fun invoke() {
        // context is null when the fragment is detached; then the launcher receives a null intent
        // and the click is still logged.
        val context = fragment.context
        val intent = if (context != null) {
            val extra = MarketplaceExtra(MediaCategory.FACE_FILTERS, MessagingTab.CHAT)
            Intent("com.telvero.android.marketplace.open").setPackage(context.packageName)
                .putExtra("extra_marketplace_args", extra)
                .putExtra("extra_marketplace_view_dummy", false)
        } else {
            null
        }
        fragment.filterDownloadLauncher.launch(intent)
        fragment.getViewModel().logClickedMarketplace()
    }
}
