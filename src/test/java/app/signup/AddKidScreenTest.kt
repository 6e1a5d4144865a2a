package app.signup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.dialogs.AddPhotoBottomSheet
import app.dialogs.BottomDialogFragment
import app.companion.AppUnderTest.signIn
import app.helpers.AppHelpers
import app.post
import app.signin.awaitScreen
import app.signin.awaitStartedForResult
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.parent.AddPhotoFragment
import com.telvero.android.ui_components.widgets.PinKeyboard
import org.junit.Assert.assertEquals
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage2.SharedPrefsInteractor

/**
 * Adding a kid as home opens it (AppHelpers.addChildIntent with home as its source, TelveroApp's
 * modules, nav_signup_child) against the backend stand-in: with a co-parent in the family the
 * warning names the co-parent first; then the dummy check, the kid's names, the grown-up's
 * nickname (kept as the grown-up's), the birthdate, the PIN twice and a taken and cropped photo
 * create the kid, and the privacy step ends on the app-download reminder; a dummy kid's key typed
 * on the dummy check's "yes" links that dummy into the family with the same steps (the photo
 * skipped). Home's offer to link the dummy kid of this device (the dummyLink source) checks the
 * key the dummy saved: a known key goes on to the names and links that dummy, no key asks for it
 * (and back leaves that screen);
 * a key no dummy has is met with the invalid-key message.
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

    private fun addKid(source: String = "home"): SignupChildActivity =
        Robolectric.buildActivity(SignupChildActivity::class.java, AppHelpers.addChildIntent(app, "", "", source)).setup().get()

    /** The kid's names, the grown-up's nickname, the birthdate and the PIN twice, as a grown-up types them. */
    private fun SignupChildActivity.namesBirthdateAndPin() {
        step(R.id.childFirstLastNameFragment).run {
            findViewById<EditText>(R.id.name_edt_first).setText("Kim")
            findViewById<EditText>(R.id.name_edt_last).setText("Lee")
            tap(R.id.name_btn_next)
        }
        step(R.id.parentNicknameFragment).run {
            findViewById<EditText>(R.id.nickname_edt_first).setText("Mum")
            tap(R.id.nickname_btn_next)
        }
        step(R.id.birthdateFragment).tap(R.id.birthdate_btn_next)
        step(R.id.childPinFragment).run { type(R.id.pin_pinkbd, 1, 3, 5, 7); tap(R.id.pin_btn_next) }
        step(R.id.childRepeatPinFragment).run { type(R.id.pin_pinkbd, 1, 3, 5, 7); tap(R.id.pin_btn_next) }
    }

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
    fun aKidIsAddedWithItsPhotoAndThePrivacyStepEndsOnTheReminder() {
        val familyId = aGrownUp("ann.kid@example.test", coParent = false)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val add = addKid()

        add.step(R.id.draveTroCheckFragment).tap(R.id.btn_no)
        add.namesBirthdateAndPin()
        // The birthdate and PIN steps moved on inside the sign-up, which stays open.
        assertFalse(add.isFinishing)

        // The photo step: the sheet's camera, then the crop screen, answer as they do (with the file they saved).
        // The avatar hands its clicks to its image.
        add.step(R.id.childAddPhotoFragment).findViewById<View>(R.id.add_photo_avatar).findViewById<View>(R.id.add_avatar_img).performClick()
        val photoStep = (add.supportFragmentManager.findFragmentById(R.id.signup_child_frag_nav) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<AddPhotoFragment>().single()
        var sheet: AddPhotoBottomSheet? = null
        awaitScreen("the photo sheet") { sheet = photoStep.childFragmentManager.fragments.filterIsInstance<AddPhotoBottomSheet>().firstOrNull(); sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.sheet_add_photo_btn_take).performClick()
        val shadow = shadowOf(add)
        val photo = File(app.cacheDir, "kim.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadow.receiveResult(awaitStartedForResult(add, "com.telvero.android.takephoto.open"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadow.receiveResult(awaitStartedForResult(add, "com.telvero.android.cropphoto.open"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        add.step(R.id.childAddPhotoFragment).run {
            awaitScreen("the photo's next button") { findViewById<View>(R.id.add_photo_btn_next).visibility == View.VISIBLE }
            tap(R.id.add_photo_btn_next)
        }

        add.step(R.id.privacyFragment).tap(R.id.btn_ok)
        val kim = synchronized(stub.state.lock) { stub.state.users.values.single { it.role == "kid" && it.familyId == familyId } }
        assertEquals(Triple("Kim", "Lee", 1357), Triple(kim.firstName, kim.lastName, kim.pin))
        // The nickname typed for the grown-up is the grown-up's as the family lists it.
        assertEquals("Mum", synchronized(stub.state.lock) { stub.state.family(familyId).single { it.role == "adult" }.nickname })
        assertNotNull(kim.pictureId)
        var reminder: String? = null
        awaitScreen("the app-download reminder") { reminder = shadowOf(add).nextStartedActivityForResult?.intent?.action; reminder != null }
        assertEquals("com.telvero.android.signup.app.reminder.open", reminder)
    }

    @Test
    fun aDummyKidLinkedByItsKeyJoinsTheFamily() {
        val familyId = aGrownUp("ann.link@example.test", coParent = false)
        val dummyId = ((stub.post("dummies", null, emptyMap())["dummy"] as Map<*, *>)["id"] as Number).toInt()
        val add = addKid()

        add.step(R.id.draveTroCheckFragment).tap(R.id.btn_yes)
        add.step(R.id.draveTroFragment).run {
            findViewById<EditText>(R.id.edt_dummy_magic_code).setText(stub.dummyCode(dummyId))
            tap(R.id.btn_next)
        }
        add.namesBirthdateAndPin()
        add.step(R.id.childAddPhotoFragment)
        add.findViewById<View>(R.id.signup_child_btn_skip).performClick()

        add.step(R.id.privacyFragment)
        val kim = synchronized(stub.state.lock) { stub.state.users.getValue(dummyId) }
        assertEquals(listOf("kid", familyId, "Kim"), listOf(kim.role, kim.familyId, kim.firstName))
    }

    @Test
    fun aWrongKeyIsMetWithTheInvalidKeyMessage() {
        aGrownUp("ann.wrong@example.test", coParent = false)
        val add = addKid()

        add.step(R.id.draveTroCheckFragment).tap(R.id.btn_yes)
        add.step(R.id.draveTroFragment).run {
            findViewById<EditText>(R.id.edt_dummy_magic_code).setText("WRONGKEY9")
            tap(R.id.btn_next)
        }
        var dialog: BottomDialogFragment? = null
        awaitScreen("the invalid-key message") { dialog = add.supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().firstOrNull(); dialog?.view != null }
        assertEquals(add.getString(R.string.invalid_magic_code_dummy_account_title), dialog!!.requireView().findViewById<TextView>(R.id.dialog_txt_title).text.toString())
    }

    @Test
    fun theDummyKidSavedOnThisDeviceIsLinkedFromHomesOffer() {
        val familyId = aGrownUp("ann.same@example.test", coParent = false)
        val dummyId = ((stub.post("dummies", null, emptyMap())["dummy"] as Map<*, *>)["id"] as Number).toInt()
        runBlocking { GlobalContext.get().get<SharedPrefsInteractor>().saveValueToPrefs(SharedValue.SharedStringValue(SharedValueType.TYPE_STRING, "dummy-magic-code", stub.dummyCode(dummyId))) }
        val add = addKid("dummyLink")

        add.namesBirthdateAndPin()
        add.step(R.id.privacyFragment)
        val kim = synchronized(stub.state.lock) { stub.state.users.getValue(dummyId) }
        assertEquals(listOf("kid", familyId, "Kim"), listOf(kim.role, kim.familyId, kim.firstName))
    }

    @Test
    fun withNoSavedKeyHomesOfferAsksForTheKey() {
        aGrownUp("ann.nokey@example.test", coParent = false)
        addKid("dummyLink").step(R.id.draveTroFragment)
    }

    @Test
    fun backLeavesTheKeyScreenOfHomesOffer() {
        aGrownUp("ann.back@example.test", coParent = false)
        val add = addKid("dummyLink")
        add.step(R.id.draveTroFragment)

        add.onBackPressedDispatcher.onBackPressed()

        val host = add.supportFragmentManager.findFragmentById(R.id.signup_child_frag_nav) as NavHostFragment
        assertNotEquals(R.id.draveTroFragment, host.navController.currentDestination?.id)
    }
}
