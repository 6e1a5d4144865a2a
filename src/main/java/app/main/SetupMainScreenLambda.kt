/*
 * Builds the main onboarding screen. It inflates the layout, logs a screen-view event, and turns
 * the terms and privacy text into non-underlined links that open their URLs. It also wires the
 * sign-in button. It then observes two view-model streams: showProgress starts the sign-in
 * activity with whichever invitation extras exist, and isLoading drives the sign-up button's
 * loading state and the sign-in button's enabled flag.
 */
package app.main

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.browser.BundleFactory
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks
import base.observeInActivity
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import kotlinx.coroutines.launch

internal class SetupMainScreenLambda(
    private val activity: MainActivity
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val mainActivity: MainActivity = this.activity
        // Must run before any findCachedViewById call below, since every lookup expects this
        // layout to be inflated.
        mainActivity.setContentView(R.layout.activity_main)
        val viewModel: MainViewModel = mainActivity.viewModel
        val screenName: String = mainActivity.resources.getString(R.string.onboarding_main)
        // The tracker call suspends, so it runs in the view model's scope and setup continues
        // without waiting; the screen name is resolved beforehand on this thread.
        viewModel.viewModelScope.launch {
            viewModel.onboardingTracker.sendEventWithPath(
                AnalyticsEvent.SCREEN_VIEW,
                AnalyticsParam.SCREEN_NAME,
                screenName
            )
        }
        val string: String = mainActivity.getString(
            R.string.main_terms_link
        )
        val string2: String = mainActivity.getString(
            R.string.main_privacy_link
        )
        // Built from the main_terms_link string; the target URL resource is only read when the
        // link is clicked, not now.
        val linkBuilder = LinkBuilder(string)
        linkBuilder.underlined = false
        linkBuilder.clickListener = LinkClickAdapter {
            BundleFactory.openUrl(
                mainActivity,
                mainActivity.getString(
                    R.string.telvero_terms_link
                )
            )
        }
        val linkBuilder2 = LinkBuilder(string2)
        linkBuilder2.underlined = false
        linkBuilder2.clickListener = LinkClickAdapter {
            BundleFactory.openUrl(
                mainActivity,
                mainActivity.getString(
                    R.string.telvero_privacy_link
                )
            )
        }
        val textView: TextView = mainActivity.findCachedViewById(R.id.main_txt_terms) as TextView
        // Both builders are applied to the same terms text view, one for the terms link and one
        // for the privacy link.
        applyLinks(textView, linkBuilder, linkBuilder2)
        (mainActivity.findCachedViewById(R.id.main_btn_signin) as Button)
            .setOnClickListener(ToolbarClickListener(mainActivity, 1))
        // The emitted Boolean only controls the contact-request extra. The invite code and contact
        // request are read on each emission, so a code stored later by StartTask is still picked
        // up.
        mainActivity.viewModel.showProgress.observeInActivity(mainActivity) { shouldOpenContactRequest ->
            val inviteCode: String? = mainActivity.viewModel.invitationCode
            val contactInvitationCode: String? = mainActivity.contactSendingInvitationRequestLazy.value
            // setPackage limits resolution of this implicit action to components inside this app.
            val intent: Intent = Intent("com.telvero.android.signin.open").setPackage(mainActivity.packageName)
            // Each invitation extra is added only when its value is non-null; if both are null the
            // intent carries no invitation data.
            if (inviteCode != null) {
                intent.putExtra("extra-veldelix-invitation-code", inviteCode)
            }
            if (contactInvitationCode != null) {
                intent.putExtra("extra-contact-sending-invitation-request", contactInvitationCode)
            }
            if (shouldOpenContactRequest) {
                // The value simply repeats the key; only the extra's presence is set here.
                intent.putExtra("extra-contact-request", "extra-contact-request")
            }
            mainActivity.startActivity(intent)
        }
        // While loading is true, the sign-up button shows its loading state and sign-in is
        // disabled; both revert when it turns false.
        mainActivity.viewModel.isLoading.observeInActivity(mainActivity) { loading ->
            val signupButton: LoadingButton =
                mainActivity.findCachedViewById(R.id.main_btn_signup) as LoadingButton
            signupButton.setLoading(loading)
            (mainActivity.findCachedViewById(R.id.main_btn_signin) as Button).isEnabled = !loading
        }
    }
}
