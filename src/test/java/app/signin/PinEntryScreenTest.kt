/*
 * Drives the real switcher, PinEntryActivity and ChangePinActivity under Robolectric, against the
 * inherited stub. Each intent is first resolved through the package manager, which checks the
 * manifest's action mapping, and only then is the activity built. The helpers find the screen's
 * NavHostFragment, read its current destination and newest child fragment, and feed digits to
 * PinKeyboard's onKeyClick. awaitScreen advances the main looper between steps. Outcomes are read
 * back from the stub's users under its lock, and from the stored token read on a worker thread.
 */
package app.signin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.companion.AppTest
import app.companion.AppUnderTest.signIn
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.ContactProfile
import com.telvero.android.signin.AccountSwitcherActivity
import com.telvero.android.signin.pinentry.ChangePinActivity
import com.telvero.android.signin.pinentry.PinEntryActivity
import com.telvero.android.ui_components.widgets.PinKeyboard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The family's accounts as the start routing opens them with a family token (TelveroApp's
 * modules, the manifest's actions, nav_pin_entry) against the backend stand-in: a profile picked
 * in the switcher asks for its PIN and opens home as that member, and a grown-up who forgot the
 * PIN gets a code by e-mail and sets a new one with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class PinEntryScreenTest : AppTest() {

    private val app = ApplicationProvider.getApplicationContext<TelveroApp>()

    /** Grown-up Ann (PIN 1234, [email]) and kid Kim (PIN 4321), signed in with the family token. */
    private fun aFamily(email: String): Pair<Int, Int> = synchronized(stub.state.lock) {
        // The two PINs differ, so typing 4,3,2,1 can only match the kid.
        val parent = stub.state.newUser("adult", null).also { it.email = email; it.firstName = "Ann"; it.pin = 1234 }
        val kid = stub.state.newUser("kid", parent.familyId).also { it.firstName = "Kim"; it.pin = 4321 }
        // The family token is signed in as FAMILY, the token the switcher and PIN entry start
        // from.
        signIn(stub.state.newToken(parent.id, family = true), AuthToken.Type.FAMILY)
        // The pair holds the parent's id first and the kid's id second.
        parent.id to kid.id
    }

    private fun storedToken(): AuthToken? {
        var token: AuthToken? = null
        // Room refuses the main thread.
        Thread { token = GlobalContext.get().get<AuthRepository>().getAuthToken() }.apply { start(); join() }
        return token
    }

    /** Opens PIN entry as the switcher does, for [memberId]. */
    private fun pinEntry(open: Intent): PinEntryActivity {
        // The !! throws if no activity matches the intent. The assert pins the action to
        // PinEntryActivity.
        assertEquals(PinEntryActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(PinEntryActivity::class.java, open).setup().get()
    }

    /**
     * The newest child fragment is the one on screen. last() throws if there is none.
     */
    private fun PinEntryActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.pin_entry_frag_nav) as NavHostFragment).childFragmentManager.fragments.last()

    /**
     * This is false while the graph has no current destination.
     */
    private fun PinEntryActivity.at(destination: Int) =
        (supportFragmentManager.findFragmentById(R.id.pin_entry_frag_nav) as NavHostFragment).navController.currentDestination?.id == destination

    /**
     * Digits go to the listener in order. The !! throws if the keyboard has no listener yet.
     */
    private fun View.type(keyboard: Int, vararg digits: Int) =
        digits.forEach { findViewById<PinKeyboard>(keyboard).onKeyClick!!.invoke(it) }

    /** A loading button hands its clicks to its inner button. */
    private fun View.tap(id: Int) = findViewById<View>(id).findViewById<Button>(R.id.lbButton).performClick()

    @Test
    fun aKidPickedInTheSwitcherOpensHomeAfterItsPin() {
        val (_, kidId) = aFamily("fay@example.test")
        val switcher = Robolectric.buildActivity(AccountSwitcherActivity::class.java,
            Intent("com.telvero.android.signin.switch_account").setPackage(app.packageName)).setup().get()
        val avatars = switcher.findViewById<RecyclerView>(R.id.account_switcher_rv_avatars)
        // Both family members must be bound before one can be picked.
        awaitScreen("the family's profiles") { avatars.childCount == 2 }

        // single() fails if no row, or more than one row, names Kim.
        val kim = (0 until avatars.childCount).map { avatars.getChildAt(it) }
            .single { it.findViewById<android.widget.TextView>(R.id.item_avatar_txt_name).text.contains("Kim") }
        kim.findViewById<View>(R.id.item_avatar_txt_name).performClick()
        // nextStartedActivity takes the intent the switcher fired on the click.
        val open = shadowOf(switcher).nextStartedActivity
        // The -1 default makes a missing extra fail the check.
        assertEquals(kidId, open.getIntExtra("extra-family-member-id", -1))

        val pin = pinEntry(open)
        // The step is ready only when the destination is reached and its view exists.
        awaitScreen("the kid's PIN step") { pin.at(R.id.enterPinFragment) && pin.screen().view != null }
        // 4,3,2,1 is Kim's PIN, 4321.
        pin.screen().requireView().type(R.id.enter_pin_keyboard, 4, 3, 2, 1)
        var home: Intent? = null
        // The intent is kept in a variable because the lambda must return a Boolean.
        awaitScreen("home") { home = shadowOf(pin).nextStartedActivity; home != null }

        assertEquals("com.telvero.android.conversations.ConversationsActivity", home!!.component?.className)
        // Entering the kid's PIN must leave a CHILD token stored.
        assertEquals(AuthToken.Type.CHILD, storedToken()?.type)
    }

    @Test
    fun aForgottenPinIsResetWithTheEmailedCode() {
        val (parentId, _) = aFamily("gus@example.test")
        // PIN entry is opened directly by its own action, for the grown-up's id.
        val pin = pinEntry(Intent("com.telvero.android.signin.pin.entry.open").setPackage(app.packageName)
            .putExtra("extra-family-member-id", parentId))
        awaitScreen("the grown-up's PIN step") { pin.at(R.id.enterPinFragment) && pin.screen().view != null }
        // The keyboard's second button is "Forgot PIN".
        pin.screen().requireView().findViewById<View>(R.id.pin_keyboard_btn_secondary).performClick()
        awaitScreen("the e-mail step") { pin.at(R.id.resetPinEmailFragment) && pin.screen().view != null }

        // Sending asks the stub for a code to gus's address.
        pin.screen().requireView().tap(R.id.reset_pin_email_btn_send)
        awaitScreen("the code step") { pin.at(R.id.resetPinCodeFragment) && pin.screen().view != null }
        // last() takes the newest code issued for that address.
        pin.screen().requireView().findViewById<EditText>(R.id.reset_pin_code_edt_code).setText(stub.magicCodes("gus@example.test").last())
        pin.screen().requireView().tap(R.id.reset_pin_code_btn_next)
        awaitScreen("the new-PIN step") { pin.at(R.id.newPinFragment) && pin.screen().view != null }

        // The new PIN is 5,6,7,8, and the repeat step below gets the same digits.
        pin.screen().requireView().type(R.id.new_pin_keyboard, 5, 6, 7, 8)
        pin.screen().requireView().tap(R.id.new_pin_btn_next)
        awaitScreen("the repeat step") { pin.at(R.id.confirmNewPinFragment) && pin.screen().view != null }
        pin.screen().requireView().type(R.id.confirm_new_pin_keyboard, 5, 6, 7, 8)
        pin.screen().requireView().tap(R.id.confirm_new_pin_btn_save)

        // The check polls the stub until the grown-up's PIN reads 5678.
        awaitScreen("the new PIN") { synchronized(stub.state.lock) { stub.state.users.getValue(parentId).pin } == 5678 }
        // A reset also leaves the grown-up signed in with an ADULT token.
        awaitScreen("the grown-up's token") { storedToken()?.type == AuthToken.Type.ADULT }
    }

    @Test
    fun aKidsPinIsChangedByTypingTheNewPinTwice() {
        val (_, kidId) = aFamily("hal@example.test")
        // As the menu and the profile open it: the member travels as "extra-contact-profile".
        val open = Intent("com.telvero.android.pinentry.change.open").setPackage(app.packageName)
            .putExtra("extra-contact-profile", ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim"))
        // The change intent must resolve to ChangePinActivity.
        assertEquals(ChangePinActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val change = Robolectric.buildActivity(ChangePinActivity::class.java, open).setup().get()
        val host = change.supportFragmentManager.findFragmentById(R.id.change_pin_frag_nav) as NavHostFragment
        // lastOrNull keeps polling safe before any fragment exists.
        fun screen(destination: Int) = host.navController.currentDestination?.id == destination &&
            host.childFragmentManager.fragments.lastOrNull()?.view != null
        fun view() = host.childFragmentManager.fragments.last().requireView()

        // The change flow opens straight on the new-PIN step and asks for no current PIN.
        awaitScreen("the new-PIN step") { screen(R.id.newPinFragment2) }
        view().type(R.id.new_pin_keyboard, 2, 4, 6, 8)
        view().tap(R.id.new_pin_btn_next)
        awaitScreen("the repeat step") { screen(R.id.confirmNewPinFragment) }
        view().type(R.id.confirm_new_pin_keyboard, 2, 4, 6, 8)
        view().tap(R.id.confirm_new_pin_btn_save)

        // 2,4,6,8 typed twice must store 2468 for the kid.
        awaitScreen("the kid's new PIN") { synchronized(stub.state.lock) { stub.state.users.getValue(kidId).pin } == 2468 }
    }
}
