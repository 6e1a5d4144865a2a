package app.signup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import java.util.Base64
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.companion.AppTest
import app.signin.awaitScreen
import app.post
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.service.media.ui.VideoPlayerActivity
import com.telvero.android.signup.SignupActivity
import com.telvero.android.ui_components.widgets.PinKeyboard
import storage2.SharedPrefsInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Sign-up as the start screen opens it (TelveroApp's modules, the manifest's action, nav_signup)
 * against the backend stand-in: the sign-up button leads through the grown-up choice, onboarding
 * video, age, e-mail, code, name, PIN and repeat and photo steps to the new grown-up's account,
 * the permissions screen and home; the kid choice leads to the avatars (v1/dummy-avatars), and a
 * picked one creates the dummy kid (v1/dummies) with it as its photo and opens home (after a failed
 * creation the kid picks again; a kid whose profile key is stored goes straight home); a co-parent's invitation on the start screen leads
 * through the co-parent's steps (no e-mail, a nickname) into the inviter's family.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class SignUpScreenTest : AppTest() {

    /** A 1×1 PNG. */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")

    private val app = ApplicationProvider.getApplicationContext<TelveroApp>()

    /** Starts the launcher as the system does, with [code] as a co-parent invitation. */
    private fun start(code: String? = null): MainActivity {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        code?.let { intent.putExtra("extra-veldelix-invitation-code", it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        awaitScreen("the next screen") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** Opens sign-up with [open], as the start screen sent it. */
    private fun signUp(open: Intent): SignupActivity {
        assertEquals(SignupActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(SignupActivity::class.java, open).setup().get()
    }

    /** Taps the start screen's sign-up button and opens the sign-up it sends. */
    private fun signUpFromTheStartScreen(): SignupActivity {
        val main = start()
        awaitScreen("the start screen") { main.findViewById<View>(R.id.main_btn_signup) != null }
        main.findViewById<View>(R.id.main_btn_signup).tap(R.id.lbButton)
        return signUp(started(main))
    }

    /** The step [destination] once its view stands. */
    private fun SignupActivity.step(destination: Int): View {
        val host = supportFragmentManager.findFragmentById(R.id.signup_frag_nav) as NavHostFragment
        awaitScreen("step ${resources.getResourceEntryName(destination)}") {
            host.navController.currentDestination?.id == destination && host.childFragmentManager.fragments.last().view != null
        }
        return host.childFragmentManager.fragments.last().requireView()
    }

    private fun View.type(keyboard: Int, vararg digits: Int) = digits.forEach { findViewById<PinKeyboard>(keyboard).onKeyClick!!.invoke(it) }

    /** A loading button hands its clicks to its inner button. */
    private fun View.tap(id: Int) = findViewById<View>(id).let { it.findViewById<Button>(R.id.lbButton) ?: it }.performClick()

    /** The steps every grown-up's sign-up shares: grown-up, video, age; then name, PIN twice and photo (skipped). */
    private fun SignupActivity.videoAndAge() {
        step(R.id.identificationFragment).tap(R.id.btn_adult)
        step(R.id.videoNavFragment).tap(R.id.video_btn_grownup)
        step(R.id.ageVerificationFragment).run { type(R.id.age_pinkbd, 1, 9, 8, 5); tap(R.id.age_btn_next) }
    }

    private fun SignupActivity.pinAndPhoto() {
        step(R.id.choosePinFragment).run { type(R.id.pin_pinkbd, 2, 4, 6, 8); tap(R.id.pin_btn_next) }
        step(R.id.repeatPinFragment).run { type(R.id.pin_pinkbd, 2, 4, 6, 8); tap(R.id.pin_btn_next) }
        step(R.id.addPhotoFragment)
        findViewById<View>(R.id.signup_btn_skip).performClick()
    }

    /** Returns from the permissions screen the last step opens and gives the screen sign-up ends on. */
    private fun SignupActivity.afterPermissions(): Intent {
        val shadow = shadowOf(this)
        var permissions: Intent? = null
        // Under this host the start screen sends the sign-up a second time; that one is passed over.
        awaitScreen("the permissions screen") {
            permissions = generateSequence { shadow.nextStartedActivityForResult?.intent }
                .firstOrNull { it.action != "com.telvero.android.signup.open" }
            permissions != null
        }
        assertEquals("com.telvero.android.permissions.open", permissions!!.action)
        shadow.receiveResult(permissions, Activity.RESULT_OK, null)
        // The started list holds the permissions screen too (it was started for a result).
        var next: Intent? = null
        awaitScreen("the screen after sign-up") {
            next = generateSequence { shadow.nextStartedActivity }.firstOrNull { it.action != permissions!!.action }
            next != null
        }
        return next!!
    }

    private fun storedToken(): AuthToken? {
        var token: AuthToken? = null
        // Room refuses the main thread.
        Thread { token = GlobalContext.get().get<AuthRepository>().getAuthToken() }.apply { start(); join() }
        return token
    }

    @Test
    fun theSignUpButtonLeadsThroughTheStepsToTheNewAccount() {
        val signup = signUpFromTheStartScreen()

        signup.videoAndAge()
        signup.step(R.id.emailFragment).run {
            findViewById<EditText>(R.id.email_edt_email).setText("dee@example.test")
            tap(R.id.email_btn_next)
        }
        signup.step(R.id.codeConfirmationFragment).run {
            awaitScreen("the e-mailed code") { stub.magicCodes("dee@example.test").isNotEmpty() }
            findViewById<EditText>(R.id.code_edt_code).setText(stub.magicCodes("dee@example.test").last())
            tap(R.id.code_btn_next)
        }
        signup.step(R.id.firstLastNameFragment).run {
            findViewById<EditText>(R.id.name_edt_first).setText("Dee")
            findViewById<EditText>(R.id.name_edt_last).setText("Doe")
            tap(R.id.name_btn_next)
        }
        signup.pinAndPhoto()

        val home = signup.afterPermissions()
        assertEquals("com.telvero.android.conversations.ConversationsActivity", home.component?.className)
        assertEquals("adultSignup", home.getStringExtra("navigation-source-extra"))
        val dee = synchronized(stub.state.lock) { stub.state.users.values.single { it.email == "dee@example.test" } }
        assertEquals(Triple("Dee", "Doe", 2468), Triple(dee.firstName, dee.lastName, dee.pin))
        assertEquals(AuthToken.Type.ADULT, storedToken()?.type)
    }

    @Test
    fun theOnboardingVideoOpensInThePlayerAndClosingItIsLogged() {
        val signup = signUpFromTheStartScreen()
        signup.step(R.id.identificationFragment).tap(R.id.btn_adult)
        signup.step(R.id.videoNavFragment).findViewById<View>(R.id.video_img_play).performClick()
        val open = started(signup)
        assertEquals(VideoPlayerActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, open).setup().get()

        player.findViewById<View>(R.id.player_btn_close).performClick()

        assertTrue(player.isFinishing)
        val logged = FirebaseAnalytics.getInstance(app).loggedEvents
        awaitScreen("the onboarding video's quit logged") { synchronized(logged) { logged.any { it.first == "onboarding_video_quit" } } }
    }

    @Test
    fun theKidButtonSignsUpADummyKidWithAPickedAvatar() {
        stub.putStaticFile("cdn/avatars/fox.png", png, "image/png")
        stub.addDummyAvatar("fox", stub.baseUrl + "cdn/avatars/fox.png")
        val signup = signUpFromTheStartScreen()

        signup.step(R.id.identificationFragment).tap(R.id.btn_kid)
        val avatars = signup.step(R.id.dummyAvatarFragment).findViewById<RecyclerView>(R.id.recycler_view)
        awaitScreen("the avatars") { avatars.childCount == 1 }
        avatars.getChildAt(0).performClick()

        val home = generateSequence { started(signup) }.first { it.action != "com.telvero.android.signup.open" }
        assertEquals("com.telvero.android.conversations.ConversationsActivity", home.component?.className)
        val dummy = synchronized(stub.state.lock) { stub.state.users.values.single { it.role == "dummy" } }
        assertNotNull(dummy.pictureId)
    }

    @Test
    fun aKidCanPickAgainAfterTheAccountFailed() {
        // The avatar's image is not there yet, so the first account creation fails.
        stub.addDummyAvatar("owl", stub.baseUrl + "cdn/avatars/owl.png")
        val signup = signUpFromTheStartScreen()

        signup.step(R.id.identificationFragment).tap(R.id.btn_kid)
        val screen = signup.step(R.id.dummyAvatarFragment)
        val avatars = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The owl is the last avatar the stand-in lists.
        awaitScreen("the avatars") { avatars.childCount > 0 && avatars.childCount == avatars.adapter?.itemCount }
        val owl = avatars.getChildAt(avatars.childCount - 1)
        owl.performClick()
        awaitScreen("the account error") { screen.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        stub.putStaticFile("cdn/avatars/owl.png", png, "image/png")
        owl.performClick()

        val home = generateSequence { started(signup) }.first { it.action != "com.telvero.android.signup.open" }
        assertEquals("com.telvero.android.conversations.ConversationsActivity", home.component?.className)
    }

    @Test
    fun aKidWhoseProfileKeyIsStoredGoesStraightHome() {
        runBlocking { GlobalContext.get().get<SharedPrefsInteractor>().saveValueToPrefs(SharedValue.SharedStringValue(SharedValueType.TYPE_STRING, "dummy-magic-code", "KEY-1")) }
        val signup = signUp(Intent("com.telvero.android.signup.open").setPackage(app.packageName))

        signup.step(R.id.identificationFragment).tap(R.id.btn_kid)
        assertEquals("com.telvero.android.conversations.ConversationsActivity", started(signup).component?.className)
        assertTrue(signup.isFinishing)
    }

    @Test
    fun aCoParentInvitationLeadsThroughTheCoParentsStepsIntoTheFamily() {
        val inviter = stub.post("magic-links", null, mapOf("email" to "ivy@example.test", "type" to "sign-up")).let {
            stub.post("adults", null, mapOf("firstName" to "Ivy", "lastName" to "Lee",
                "magicLinkID" to stub.magicCodes("ivy@example.test").last(), "pin" to 1111))["token"] as String
        }
        stub.post("co-parent-invitations", inviter, mapOf("email" to "sam@example.test", "firstName" to "Sam"))
        val main = start(stub.coParentInvitations("sam@example.test").last())
        awaitScreen("the invitation") { main.findViewById<android.widget.TextView>(R.id.main_txt_title)?.text?.isNotEmpty() == true }
        main.findViewById<View>(R.id.main_btn_signup).tap(R.id.lbButton)
        awaitScreen("the guardian question") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.guardian_btn_confirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.guardian_btn_confirm).performClick()
        val signup = signUp(started(main))

        signup.videoAndAge()
        signup.step(R.id.firstLastNameFragment).run {
            // The invitation's first name stands in the field.
            assertEquals("Sam", findViewById<EditText>(R.id.name_edt_first).text.toString())
            findViewById<EditText>(R.id.name_edt_last).setText("Lee")
            tap(R.id.name_btn_next)
        }
        signup.step(R.id.nicknameFragment).run {
            findViewById<EditText>(R.id.nickname_edt_first).setText("Dad")
            tap(R.id.nickname_btn_next)
        }
        signup.pinAndPhoto()

        signup.afterPermissions()
        synchronized(stub.state.lock) {
            val sam = stub.state.users.values.single { it.email == "sam@example.test" }
            val ivy = stub.state.users.values.single { it.email == "ivy@example.test" }
            assertEquals(Triple("Sam", "Dad", ivy.familyId), Triple(sam.firstName, sam.nickname, sam.familyId))
        }
    }
}
