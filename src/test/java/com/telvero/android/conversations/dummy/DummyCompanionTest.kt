package com.telvero.android.conversations.dummy

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.companion.AppTest
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import app.companions4.PublicationAdapter
import app.dialogs.BlockerDialogFragment
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.CompanionArgs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A dummy kid's companion as the dummy home opens it (TelveroApp's modules, the dummy graph)
 * against the backend stand-in: its publications show, a GIF picked in the composer is blocked
 * with the unlock prompt, the composer's unlock button leads to the unlock screens, and an answer
 * the companion keeps for unlocked profiles shows the path blocker, whose button leads there too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class DummyCompanionTest : AppTest() {

    @Test
    fun composerIsBlockedAndLeadsToUnlock() {
        val dummy = synchronized(stub.state.lock) { stub.state.newUser("dummy", null) }
        stub.addCompanion("dummy1", "Cosmo")
        synchronized(stub.state.lock) { dummy.following += "dummy1" }
        stub.publish("dummy1", mapOf("type" to "text", "body" to "Hello", "createdAt" to "2026-12-15T09:00:00Z"))
        // The token is minted for the dummy just created, so the screen loads that user's
        // companion and publications.
        signIn(synchronized(stub.state.lock) { stub.state.newToken(dummy.id) }, AuthToken.Type.CHILD)
        val host = open(R.navigation.nav_dummy, R.id.dummyCompanionFragment,
            bundleOf("data" to CompanionArgs("dummy1", "Cosmo", "cosmo.png", showTray = true, showOptions = true)))
        // `single()` throws unless the companion fragment is the host's only child fragment.
        val screen = host.childFragmentManager.fragments.single() as DummyCompanionFragment
        // Later steps act on loaded content, so the test waits for at least one publication first.
        idleUntil("the publications") { screen.companionViewModel.publications.isNotEmpty() }

        // The tray's selection callback is called directly with a query and a GIF URL; `!!` throws
        // if the tray has not registered a callback.
        screen.binding.mediaTray.gifTray().onGifItemSelected!!("cats", "https://media.example/cat.gif")
        idleUntil("the GIF blocker") { host.childFragmentManager.fragments.any { it is BlockerDialogFragment } }

        val navigation = NavHostFragment.findNavController(screen)
        // The navigation controller is taken before the click so the wait below can read where the
        // click led.
        screen.binding.mediaTray.findViewById<View>(R.id.unlock_profile_btn).performClick()
        idleUntil("the unlock screen") { navigation.currentDestination?.id == R.id.unlockProfileGrownUpFragment }
    }

    @Test
    fun answerKeptForUnlockedProfilesShowsThePathBlocker() {
        val dummy = synchronized(stub.state.lock) { stub.state.newUser("dummy", null) }
        stub.addCompanion("dummy2", "Cosmo")
        synchronized(stub.state.lock) { dummy.following += "dummy2" }
        // The returned publication is kept for the option tap below; its one option, "more", is
        // mapped in `answerActions` to a code.
        val poll = stub.publish("dummy2", mapOf("type" to "text", "body" to "Want more?", "createdAt" to "2026-12-15T09:00:00Z",
            "options" to listOf(mapOf("id" to "more", "type" to "text", "body" to "More", "file" to null, "metadata" to null)),
            "answerActions" to mapOf("more" to mapOf("code" to "limit_content_for_dummies"))))
        signIn(synchronized(stub.state.lock) { stub.state.newToken(dummy.id) }, AuthToken.Type.CHILD)
        val host = open(R.navigation.nav_dummy, R.id.dummyCompanionFragment,
            bundleOf("data" to CompanionArgs("dummy2", "Cosmo", "cosmo.png", showTray = true, showOptions = true)))
        val screen = host.childFragmentManager.fragments.single() as DummyCompanionFragment
        idleUntil("the publications") { screen.companionViewModel.publications.isNotEmpty() }

        // The poll row's option tap, as the adapter hands it to the screen.
        (screen.binding.dummyCompanionRv.adapter as PublicationAdapter).onItemClick(0, poll, "more")
        // Requiring a non-null view means the dialog has created its view, which `requireView()`
        // below needs.
        idleUntil("the path blocker") { host.childFragmentManager.fragments.any { it is BlockerDialogFragment && it.view != null } }
        val navigation = NavHostFragment.findNavController(screen)
        // `single()` fails if more than one blocker dialog is attached.
        host.childFragmentManager.fragments.filterIsInstance<BlockerDialogFragment>().single().requireView()
            .findViewById<View>(R.id.btn_unlock_profile).performClick()
        idleUntil("the unlock screen") { navigation.currentDestination?.id == R.id.unlockProfileGrownUpFragment }
    }
}
