/*
 * Each test creates users and a token in stub.state while holding its lock, signs in as an adult
 * and opens the settings destination of nav_conv. It then waits for six rows and taps them by
 * position: 0, 2 and 3 are the link pages, 1 is contact us, 4 is rating and 5 is leaving. Screens
 * that start come back through started(), which polls the activity's next started intent.
 * storedToken() reads the saved token off the main thread so the test can check whether leaving
 * cleared it.
 */
package app.settings2

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthRepository
import app.companion.AppTest
import app.signin.awaitScreen
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import app.dialogs.BottomDialogFragment
import app.dialogs.PromptDialog
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings as the home menu opens it (TelveroApp's modules, nav_conv) against the backend
 * stand-in: leaving signs a solo grown-up out and back to the start screen but sends a grown-up
 * with a family to the family's accounts; the link rows open the guidelines, terms and privacy
 * pages, the rate row asks first and then opens the store, and contact us sends feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class SettingsScreenTest : AppTest() {

    /** Signs in a grown-up, with a kid when [withKid], and opens settings. */
    private fun settings(withKid: Boolean): NavHostFragment {
        // In this file, every read or write of stub.state happens while holding stub.state.lock.
        val token = synchronized(stub.state.lock) {
            // Every grown-up's account has an e-mail (the app's account model requires one).
            val parent = stub.state.newUser("adult", null).also { it.firstName = "Ann"; it.email = "ann${it.id}@example.test" }
            // The kid shares the parent's familyId, which is what makes this a grown-up with a
            // family.
            if (withKid) stub.state.newUser("kid", parent.familyId)
            stub.state.newToken(parent.id)
        }
        signIn(token, AuthToken.Type.ADULT)
        val host = open(R.navigation.nav_conv, R.id.settingsFragment, Bundle())
        // The taps below go by position, so they need all six rows laid out.
        awaitScreen("the settings rows") { rows(host).childCount == 6 }
        return host
    }

    private fun rows(host: NavHostFragment) =
        host.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.settings_rv)

    /**
     * getChildAt counts only laid-out children, so an index matches a row only while every row is
     * on screen.
     */
    private fun tapRow(host: NavHostFragment, index: Int) = rows(host).getChildAt(index).performClick()

    private fun started(activity: FragmentActivity): Intent {
        var next: Intent? = null
        // The intent can arrive after asynchronous work, so the test polls for it.
        // nextStartedActivity also consumes the intent, so each call sees the next one.
        awaitScreen("the next screen") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    private fun storedToken(): AuthToken? {
        var token: AuthToken? = null
        // Room refuses the main thread.
        Thread { token = GlobalContext.get().get<AuthRepository>().getAuthToken() }.apply { start(); join() }
        return token
    }

    @Test
    fun leavingSignsASoloGrownUpOut() {
        val host = settings(withKid = false)
        val activity = host.requireActivity()
        tapRow(host, 5)
        var confirm: BottomDialogFragment? = null
        awaitScreen("the sign-out question") {
            // Showing a dialog fragment is asynchronous, so the test waits until the dialog's view
            // exists and not just the fragment.
            confirm = activity.supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().firstOrNull(); confirm?.view != null
        }
        val button = confirm!!.requireView().findViewById<View>(R.id.dialog_btn_action)
        (button.findViewById<Button>(R.id.lbButton) ?: button).performClick()

        assertEquals("com.telvero.android.main", started(activity).action)
        // After a solo sign-out, no token is left stored.
        assertNull(storedToken())
    }

    @Test
    fun leavingSendsAGrownUpWithAFamilyToTheFamilysAccounts() {
        val host = settings(withKid = true)
        val activity = host.requireActivity()
        // No question is asked here: leaving goes straight to account switching and keeps the
        // adult token.
        tapRow(host, 5)

        assertEquals("com.telvero.android.signin.switch_account", started(activity).action)
        assertEquals(AuthToken.Type.ADULT, storedToken()?.type)
    }

    @Test
    fun theRowsOpenTheirPagesTheStoreAndContactUs() {
        val host = settings(withKid = false)
        val activity = host.requireActivity()
        // Rows 0, 2 and 3 are tapped in turn, and each started intent's data URI is collected in
        // the same order as the three link strings.
        val pages = listOf(0, 2, 3).map { tapRow(host, it); started(activity).data.toString() }
        assertEquals(listOf(R.string.telvero_community_guidelines_link, R.string.telvero_terms_link, R.string.telvero_privacy_link).map { activity.getString(it) }, pages)

        tapRow(host, 4)
        val fragment = host.childFragmentManager.fragments.single()
        var prompt: PromptDialog? = null
        // The rating question is a PromptDialog in the settings fragment's own child manager, not
        // the activity's.
        awaitScreen("the rating prompt") { prompt = fragment.childFragmentManager.fragments.filterIsInstance<PromptDialog>().firstOrNull(); prompt != null }
        (prompt!!.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Saying yes opens the market URI for this app's package.
        assertEquals("market://details?id=" + activity.packageName, started(activity).data.toString())
    }

    @Test
    fun contactUsSupportWithoutAMailAppKeepsTheScreen() {
        val host = settings(withKid = false)
        tapRow(host, 1)
        awaitScreen("contact us") { host.navController.currentDestination?.id == R.id.contactUsFragment }
        val contactUs = host.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.contact_us_rv)
        val email = host.getString(R.string.contact_us_txt_adult_support_body_email)
        var row: View? = null
        awaitScreen("the support row") {
            row = (0 until contactUs.childCount).map { contactUs.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.contact_us_action_txt_body)?.text?.toString() == email }
            row != null
        }
        // No app on this device takes a mailto: starting one throws as on a phone without mail.
        val application = shadowOf(host.requireActivity().application)
        // With checkActivities on, starting an activity that nothing resolves throws, as it would
        // on a phone. The finally block turns it back off so later tests are not affected.
        application.checkActivities(true)
        try {
            row!!.findViewById<View>(R.id.contact_us_action_layout).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            application.checkActivities(false)
        }
        // The failed mail start leaves navigation on contact us.
        assertEquals(R.id.contactUsFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun contactUsSendsAGrownUpsIdea() {
        val host = settings(withKid = false)
        tapRow(host, 1)
        awaitScreen("contact us") { host.navController.currentDestination?.id == R.id.contactUsFragment }
        val contactUs = host.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.contact_us_rv)
        val idea = host.getString(R.string.contact_us_txt_adult_suggestion_body)
        var row: View? = null
        awaitScreen("the idea row") {
            row = (0 until contactUs.childCount).map { contactUs.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.contact_us_action_txt_body)?.text == idea }
            row != null
        }
        row!!.findViewById<View>(R.id.contact_us_action_layout).performClick()
        awaitScreen("the feedback screen") {
            host.navController.currentDestination?.id == R.id.sendFeedbackFragment && host.childFragmentManager.fragments.single().view != null
        }

        val feedback = host.childFragmentManager.fragments.single().requireView()
        // The text is entered before tapping send, and the tap goes to the inner lbButton.
        feedback.findViewById<EditText>(R.id.send_feedback_edt_body).setText("More stickers, please")
        feedback.findViewById<View>(R.id.send_feedback_btn_send).findViewById<Button>(R.id.lbButton).performClick()
        awaitScreen("the support request") {
            // Each report pairs a kind with its body; the test waits for a "support" report whose
            // body contains the typed text.
            synchronized(stub.state.lock) { stub.state.reports.any { it.first == "support" && "More stickers, please" in it.second.toString() } }
        }
        // The app's answer opens the sent note: wait for it here, or its dialog opens in the next test's start.
        awaitScreen("the sent note") {
            (host.childFragmentManager.fragments + host.requireActivity().supportFragmentManager.fragments)
                .filterIsInstance<BottomDialogFragment>().firstOrNull()?.view != null
        }
    }
}
