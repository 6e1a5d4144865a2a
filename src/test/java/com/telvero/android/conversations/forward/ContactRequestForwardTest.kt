package com.telvero.android.conversations.forward

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.signIn
import app.invitation.code.SelectFamilyMembersFragmentArgs
import app.post
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.conversations.invitation.SendContactInviteActivity
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Links opened from outside the app, as TelveroApp runs them against the backend stand-in: a
 * contact link leads a grown-up through home to the choice of who sends the invitation to the
 * code's family; a contact-request link takes a grown-up home with the contact requests open,
 * while a kid's account is sent to the switch-account screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ContactRequestForwardTest : AppTest() {

    private val app = ApplicationProvider.getApplicationContext<TelveroApp>()
    private val activities = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Controllers are closed newest first, and `runCatching` keeps a controller that fails its
        // pause/stop/destroy from stopping the rest.
        activities.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** A new user Bob of [role] (with the names and e-mail an account has) on the stand-in, signed in as [type]. */
    private fun signedIn(role: String, type: AuthToken.Type) = signIn(synchronized(stub.state.lock) {
        stub.state.newUser(role, null).also { it.firstName = "Bob"; it.lastName = "Ray"; it.email = "bob${it.id}@forward.test" }.let { stub.state.newToken(it.id) }
    }, type)

    private fun open(type: AuthToken.Type): ContactRequestForwardActivity {
        // Only ADULT maps to the "adult" role; any other type creates a "kid".
        signedIn(if (type == AuthToken.Type.ADULT) "adult" else "kid", type)
        val intent = Intent(app, ContactRequestForwardActivity::class.java).setData(Uri.parse("https://app.service.example/contact-requests"))
        return Robolectric.buildActivity(ContactRequestForwardActivity::class.java, intent).also { activities += it }.setup().get()
    }

    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        // `nextStartedActivity` removes the intent it returns, so each call yields the next
        // recorded start, or null when none is left.
        idleUntil("a screen opened") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun aContactLinkLeadsAGrownUpToPickWhoSendsTheInvitation() {
        val yan = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Yan" } }
        val code = stub.post("contact-codes", synchronized(stub.state.lock) { stub.state.newToken(yan.id) }, emptyMap())["id"] as String
        signedIn("adult", AuthToken.Type.ADULT)
        // The androidx startup provider is set up so the app's startup initializers run before the
        // link is opened.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")

        val forward = AppUnderTest.openLink("https://app.service.example/contacts/$code").also { activities += it }.setup().get()
        assertTrue(forward is ContactRequestForwardActivity)
        // Home is built from exactly the intent the forward activity started.
        val home = Robolectric.buildActivity(ConversationsActivity::class.java, started(forward)).also { activities += it }.setup().get()
        var send: Intent? = null
        idleUntil("the invitation screen") {
            // Drains home's recorded starts until one carries the send-invites action;
            // `generateSequence` ends at the first null, leaving `send` null for another poll.
            send = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == "com.telvero.android.send.contact.invites.open" }
            send != null
        }
        // The intent is copied and given an explicit class so Robolectric can build the invite
        // activity from it.
        val invite = Robolectric.buildActivity(SendContactInviteActivity::class.java, Intent(send).setClass(app, SendContactInviteActivity::class.java))
            .also { activities += it }.setup().get()
        val nav = invite.supportFragmentManager.findFragmentById(R.id.send_contact_invitation_frag_container) as NavHostFragment
        idleUntil("the member choice") {
            // The top fragment's view must exist before its arguments are read below.
            nav.navController.currentDestination?.id == R.id.sendSelectFamilyMembersFragment && nav.childFragmentManager.fragments.lastOrNull()?.view != null
        }
        val args = SelectFamilyMembersFragmentArgs.fromBundle(nav.childFragmentManager.fragments.last().requireArguments())
        // Both the invite code and the contacts' first names are compared at once as a pair.
        assertEquals(code to listOf("Yan"), args.inviteCode to args.contacts.map { it.firstName })
    }

    @Test
    fun aGrownUpGoesHomeWithTheContactRequests() {
        val activity = open(AuthToken.Type.ADULT)
        val home = started(activity)
        // The extra's value is expected to be the same string as its key.
        assertEquals("extra-contact-request", home.getStringExtra("extra-contact-request"))
        // After starting home, the forward activity is expected to finish itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aKidIsSentToSwitchAccount() {
        val activity = open(AuthToken.Type.CHILD)
        assertEquals("com.telvero.android.signin.switch_account", started(activity).action)
    }
}
