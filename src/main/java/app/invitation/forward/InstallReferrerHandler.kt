/*
 * Receives the Play install referrer result and routes it to one of four optional callbacks that
 * the caller sets. The referrer string is split on slashes. Its first part chooses invitation,
 * contacts, contact-requests or default handling, and its last part becomes the argument. A failed
 * setup or a lost service connection falls back to the default callback.
 */
package app.invitation.forward

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

class InstallReferrerHandler(
    private val context: Context
) : InstallReferrerStateListener {

    /**
     * Must be assigned before setup finishes, because an OK response reads the referrer through
     * it.
     */
    lateinit var referrerClient: InstallReferrerClient

    var onDefaultLink: (() -> Unit)? = null
    var onVeldeLixInvitation: ((String) -> Unit)? = null
    var onContacts: ((String) -> Unit)? = null
    var onContactRequests: (() -> Unit)? = null

    private val prefs by lazy {
        context.getSharedPreferences("onboarding_first_app_run", Context.MODE_PRIVATE)
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                val referrerDetails = referrerClient.installReferrer
                val referrer = referrerDetails.installReferrer
                // "contacts/42" gives code "contacts" and argument "42". A string without a slash
                // gives the same text for both.
                val (code, argument) = referrer.split("/").run { first() to last() }
                when (code) {
                    "co-parent-invitations" -> {
                        onVeldeLixInvitation?.invoke(argument)
                    }

                    "contacts" -> {
                        onContacts?.invoke(argument)
                    }

                    "contact-requests" -> {
                        onContactRequests?.invoke()
                    }

                    else -> {
                        onDefaultLink?.invoke()
                    }
                }
                // The connection is ended only after an OK response, once the chosen callback has
                // run.
                referrerClient.endConnection()
            }

            else -> onDefaultLink?.invoke()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        onDefaultLink?.invoke()
    }
}
