package app.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.companion.AppTest
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Sign-in as the start screen's button opens it (TelveroApp's modules, the manifest's action,
 * nav_signin) against the backend stand-in: the e-mail step sends the code, the code step (typed,
 * or filled in from the magic link that reaches the open screen) signs in, and after the
 * permissions screen a grown-up with a family goes on to the family's accounts; the steps' screen
 * views and the sign-in reach the app's analytics tracker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class SignInScreenTest : AppTest() {

    private val app = ApplicationProvider.getApplicationContext<TelveroApp>()
    private val firebase get() = GlobalContext.get().get<FirebaseAnalytics>()

    /** A grown-up with a kid (so no solo account) under [email]. */
    private fun aParent(email: String) = synchronized(stub.state.lock) {
        val parent = stub.state.newUser("adult", null).also { it.email = email; it.firstName = "Ann" }
        stub.state.newUser("kid", parent.familyId).also { it.firstName = "Kim" }
    }

    /** Opens sign-in by its action and sends the code to [email] from the e-mail step. */
    private fun openAndSendCode(email: String): Pair<ActivityController<SignInActivity>, NavHostFragment> {
        val open = Intent("com.telvero.android.signin.open").setPackage(app.packageName)
        assertEquals(SignInActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(SignInActivity::class.java, open).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.signin_nav_host) as NavHostFragment
        val screen = host.childFragmentManager.fragments.single().requireView()
        screen.findViewById<EditText>(R.id.enter_email_edt_email).setText(email)
        screen.findViewById<View>(R.id.enter_email_btn_next).findViewById<Button>(R.id.lbButton).performClick()
        awaitScreen("the code step") { host.navController.currentDestination?.id == R.id.enterCodeFragment }
        return controller to host
    }

    /** Waits for the permissions screen, returns from it and gives the screen sign-in goes on to. */
    private fun afterPermissions(activity: Activity): Intent {
        val shadow = shadowOf(activity)
        var permissions: Intent? = null
        awaitScreen("the permissions screen") { permissions = shadow.nextStartedActivityForResult?.intent; permissions != null }
        assertEquals("com.telvero.android.permissions.open", permissions!!.action)
        shadow.receiveResult(permissions, Activity.RESULT_OK, null)
        var next: Intent? = null
        awaitScreen("the next screen") { next = shadow.nextStartedActivity; next != null }
        return next!!
    }

    private fun storedToken(): AuthToken? {
        var token: AuthToken? = null
        // Room refuses the main thread.
        Thread { token = GlobalContext.get().get<AuthRepository>().getAuthToken() }.apply { start(); join() }
        return token
    }

    @Test
    fun theTypedCodeSignsInAndLeadsToTheFamilysAccounts() {
        aParent("ann@example.test")
        val (controller, host) = openAndSendCode("Ann@Example.test")

        val code = host.childFragmentManager.fragments.single().requireView()
        code.findViewById<EditText>(R.id.enter_code_edt_code).setText(stub.magicCodes("ann@example.test").last())
        code.findViewById<View>(R.id.enter_code_btn_next).findViewById<Button>(R.id.lbButton).performClick()

        assertEquals("com.telvero.android.signin.switch_account", afterPermissions(controller.get()).action)
        assertEquals(AuthToken.Type.ADULT, storedToken()?.type)
        // Both steps' screen views and the sign-in reached the app's analytics tracker.
        val logged = synchronized(firebase.loggedEvents) { firebase.loggedEvents.toList() }
        assertTrue(logged.any { it.first == "sign_in" })
        assertEquals(setOf(app.getString(R.string.signin_email), app.getString(R.string.signin_code)),
            logged.filter { it.first == "screen_view" }.mapNotNull { it.second?.getString("screen_name") }.toSet())
    }

    @Test
    fun theMagicLinkReachesTheOpenScreenAndSignsIn() {
        aParent("bo@example.test")
        val (controller, _) = openAndSendCode("bo@example.test")

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.service.example/magic-links/" + stub.magicCodes("bo@example.test").last()))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        assertEquals(SignInActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // The screen is single-task: the link reaches the open one.
        controller.newIntent(link)

        assertEquals("com.telvero.android.signin.switch_account", afterPermissions(controller.get()).action)
        assertEquals(AuthToken.Type.ADULT, storedToken()?.type)
    }
}
