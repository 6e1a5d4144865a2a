package app.browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens web pages (terms, privacy policy, help) outside the app, in the user's browser.
 */
object BundleFactory {
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
