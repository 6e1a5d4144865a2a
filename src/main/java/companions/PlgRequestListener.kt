package companions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Confirm action of the rating prompt a companion feed shows when the in-app review can't be
 * had: opens the app's store page, or its web page when no store app is installed.
 */
class PlgRequestListener(private val fragment: Fragment) : () -> Unit {

    override fun invoke() {
        val packageName = fragment.requireContext().packageName
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
