/*
 * Drives a co-parent invitation from end to end against a backend stub. The companion installs the
 * stub before the app starts, and the test seeds two adults on it. It then opens the invitation
 * URL as a link, follows the forwarded intent into the accept screen, and clicks through the intro
 * and nickname fragments. Each step waits on an idleUntil condition rather than a fixed delay, and
 * the final check reads the stub's shared state under its lock. Every launched activity controller
 * is recorded so tearDown can unwind it before Koin is stopped.
 */
package com.telvero.android.invitation

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.companion.AppUnderTest
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.signIn
import app.parentAndKid
import app.post
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity
import com.telvero.android.domain.Resource
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationIntroFragment
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationNicknameFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import messaging3.ConversationRepository
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * A signed-in grown-up of another family opens a co-parent invitation's link as the system does
 * (the screen the manifest gives the https link, with the link as its data): the accept screen's
 * intro, the nickname, and approving it puts the grown-up in the sender's family on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class CoParentInvitationLinkTest {

    companion object {
        private lateinit var stub: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Set before the app starts: the network definitions read it when created.
            stub = AppUnderTest.useBackend()
        }
    }

    /**
     * Controllers in launch order, kept so tearDown can finish every screen a test opened.
     */
    private val activities = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Walks the list newest first, and runCatching keeps one failing lifecycle call from
        // skipping the remaining controllers or stopKoin.
        activities.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Clears the global Koin context so no container outlives this test.
        stopKoin()
    }

    /**
     * Maps a session token to its user and then to the user's family; getValue throws if either
     * lookup is missing, and the lock guards the stub's shared state.
     */
    private fun familyOf(token: String) = synchronized(stub.state.lock) {
        stub.state.users.getValue(stub.state.sessions.getValue(token).userId).familyId
    }

    @Test
    fun grownUpOfAnotherFamilyAcceptsFromTheLink() {
        // Only the first component, the parent's token, is kept; it authorises the post below and
        // is compared by familyOf.
        val (ann) = stub.parentAndKid("ann@link.test")
        stub.post("co-parent-invitations", ann, mapOf("email" to "bob@link.test", "firstName" to "Bob"))
        // single() also asserts that exactly one invitation exists for Bob's address.
        val code = stub.coParentInvitations("bob@link.test").single()
        // Sign-up takes two calls: request a magic link, then create the adult with the newest
        // code (last()) for that address.
        stub.post("magic-links", null, mapOf("email" to "bob@link.test", "type" to "sign-up"))
        val bob = stub.post("adults", null, mapOf("firstName" to "Bob", "lastName" to "Ray",
            "magicLinkID" to stub.magicCodes("bob@link.test").last(), "pin" to 1111))["token"] as String
        signIn(bob, AuthToken.Type.ADULT)

        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // The controller is recorded before setup() runs, so tearDown still sees it if creation
        // throws.
        val forward = AppUnderTest.openLink("https://app.service.example/co-parent-invitations/$code").also { activities += it }.setup().get()
        assertTrue(forward is VeldeLixInvitationForwardActivity)
        var accept: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null result is kept
        // in accept rather than queried again.
        idleUntil("the accept screen") { (accept ?: shadowOf(forward).nextStartedActivity.also { accept = it }) != null }
        assertEquals(code, accept!!.getStringExtra("extra-veldelix-invitation-code"))

        // setClass pins the component so the accept activity is built from the forwarded intent,
        // extras included.
        val activity = Robolectric.buildActivity(AcceptVeldeLixInvitationActivity::class.java, accept!!.setClass(app, AcceptVeldeLixInvitationActivity::class.java))
            .also { activities += it }.setup().get()
        // The intro is looked up only after the view model has loaded the sender's info.
        idleUntil("the intro") { activity.viewModel.senderInfo.value != null }
        // The fragments sit under the navigation host, so the search goes through its child
        // fragment manager; single() fails on zero or several intros.
        val intro = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<AcceptVeldeLixInvitationIntroFragment>().single()
        intro.requireView().findViewById<View>(R.id.accept_invite_intro_btn_approve).performClick()

        // A fragment can be added before its view exists, so the wait also requires a non-null
        // view.
        idleUntil("the nickname") {
            activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
                .any { it is AcceptVeldeLixInvitationNicknameFragment && it.view != null }
        }
        val nickname = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<AcceptVeldeLixInvitationNicknameFragment>().single().requireView()
        nickname.findViewById<EditText>(R.id.accept_invite_nickname_edt_nickname).setText("Dad")
        // The click goes to the inner lbButton view inside the done button.
        nickname.findViewById<View>(R.id.accept_invite_nickname_btn_done).findViewById<View>(R.id.lbButton).performClick()

        // Passes once both sessions resolve to the same familyId.
        idleUntil("Bob in Ann's family") { familyOf(bob) == familyOf(ann) }
        // The accepted invitation syncs the grown-up's conversation list.
        idleUntil("the conversations synced") { GlobalContext.get().get<ConversationRepository>().peek() is Resource.Success }
    }
}
