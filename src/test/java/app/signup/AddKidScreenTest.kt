package app.signup

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest.signIn
import app.helpers.AppHelpers
import app.signin.awaitScreen
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.ui_components.widgets.PinKeyboard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Adding a kid as home opens it (AppHelpers.addChildIntent with home as its source, TelveroApp's
 * modules, nav_signup_child) against the backend stand-in: with a co-parent in the family the
 * warning names the co-parent first; then the dummy check, the kid's names, the grown-up's
 * nickname, the birthdate and the PIN twice create the kid, and the privacy step ends on the
 * app-download reminder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class AddKidScreenTest : AppTest() {

    private val app = ApplicationProvider.getApplicationContext<TelveroApp>()

    private fun SignupChildActivity.step(destination: Int): View {
        val host = supportFragmentManager.findFragmentById(R.id.signup_child_frag_nav) as NavHostFragment
        awaitScreen("step ${resources.getResourceEntryName(destination)}") {
            host.navController.currentDestination?.id == destination && host.childFragmentManager.fragments.lastOrNull()?.view != null
        }
        return host.childFragmentManager.fragments.last().requireView()
    }

    private fun View.type(keyboard: Int, vararg digits: Int) = digits.forEach { findViewById<PinKeyboard>(keyboard).onKeyClick!!.invoke(it) }

    /** A loading button hands its clicks to its inner button. */
    private fun View.tap(id: Int) = findViewById<View>(id).let { it.findViewById<Button>(R.id.lbButton) ?: it }.performClick()

    /** A grown-up (with the e-mail every grown-up's account has), with a co-parent when [coParent], signed in. */
    private fun aGrownUp(email: String, coParent: Boolean): Int {
        val (token, familyId) = synchronized(stub.state.lock) {
            val parent = stub.state.newUser("adult", null).also { it.firstName = "Ann"; it.lastName = "Lee"; it.email = email }
            if (coParent) stub.state.newUser("adult", parent.familyId).also { it.firstName = "Bea"; it.lastName = "Lee"; it.email = "co.$email" }
            stub.state.newToken(parent.id) to parent.familyId
        }
        signIn(token, AuthToken.Type.ADULT)
        return familyId
    }

    private fun addKid(): SignupChildActivity =
        Robolectric.buildActivity(SignupChildActivity::class.java, AppHelpers.addChildIntent(app, "", "", "home")).setup().get()

    @Test
    fun aCoParentIsNamedBeforeTheDummyCheck() {
        aGrownUp("ann.plg@example.test", coParent = true)
        val add = addKid()

        add.step(R.id.addKidWarningForPLGFragment).run {
            awaitScreen("the co-parent's name") { findViewById<TextView>(R.id.add_kid_plg_body).text.contains("Bea") }
            tap(R.id.add_kid_plg_yes_btn)
        }
        add.step(R.id.draveTroCheckFragment)
    }

    @Test
    fun aKidIsAddedAndThePrivacyStepEndsOnTheReminder() {
        val familyId = aGrownUp("ann.kid@example.test", coParent = false)
        val add = addKid()

        add.step(R.id.draveTroCheckFragment).tap(R.id.btn_no)
        add.step(R.id.childFirstLastNameFragment).run {
            findViewById<EditText>(R.id.name_edt_first).setText("Kim")
            findViewById<EditText>(R.id.name_edt_last).setText("Lee")
            tap(R.id.name_btn_next)
        }
        add.step(R.id.parentNicknameFragment).run {
            findViewById<EditText>(R.id.nickname_edt_first).setText("Mum")
            tap(R.id.nickname_btn_next)
        }
        add.step(R.id.birthdateFragment).tap(R.id.birthdate_btn_next)
        add.step(R.id.childPinFragment).run { type(R.id.pin_pinkbd, 1, 3, 5, 7); tap(R.id.pin_btn_next) }
        add.step(R.id.childRepeatPinFragment).run { type(R.id.pin_pinkbd, 1, 3, 5, 7); tap(R.id.pin_btn_next) }

        add.step(R.id.privacyFragment).tap(R.id.btn_ok)
        val kim = synchronized(stub.state.lock) { stub.state.users.values.single { it.role == "kid" && it.familyId == familyId } }
        assertEquals(Triple("Kim", "Lee", 1357), Triple(kim.firstName, kim.lastName, kim.pin))
        var reminder: String? = null
        awaitScreen("the app-download reminder") { reminder = shadowOf(add).nextStartedActivityForResult?.intent?.action; reminder != null }
        assertEquals("com.telvero.android.signup.app.reminder.open", reminder)
    }
}
