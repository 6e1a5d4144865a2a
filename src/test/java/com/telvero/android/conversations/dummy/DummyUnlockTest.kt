package com.telvero.android.conversations.dummy

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.signIn
import app.dialogs.BottomDialogFragment
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A dummy kid's home as the app opens it (TelveroApp's modules, ConversationsActivity switching to
 * the dummy graph) against the backend stand-in, and its unlock flows: the grown-up step leads to
 * the options, the other-device option shows the profile key that the stand-in knows for the
 * dummy, and unlocking on this device first asks whether to sign the dummy out here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class DummyUnlockTest : AppTest() {

    /** Signs a new dummy in and opens the home as the app does, with the launch [source] when given. */
    private fun home(source: String?): Pair<ConversationsActivity, Int> {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        val dummy = synchronized(stub.state.lock) { stub.state.newUser("dummy", null).also { it.firstName = "Dot" } }
        signIn(synchronized(stub.state.lock) { stub.state.newToken(dummy.id) }, AuthToken.Type.CHILD)
        val intent = Intent(app, ConversationsActivity::class.java)
        source?.let { intent.putExtra("navigation-source-extra", it) }
        return Robolectric.buildActivity(ConversationsActivity::class.java, intent).setup().get() to dummy.id
    }

    private fun host(activity: ConversationsActivity) = activity.supportFragmentManager.findFragmentById(R.id.conv_frag_nav) as NavHostFragment

    private fun shown(activity: ConversationsActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    private fun reach(activity: ConversationsActivity, destination: Int) =
        idleUntil("destination ${activity.resources.getResourceEntryName(destination)}") {
            host(activity).navController.currentDestination?.id == destination && shown(activity).view != null
        }

    @Test
    fun aDummyOpensItsOwnHome() {
        val (activity) = home(null)
        reach(activity, R.id.dummyHomeFragment)
    }

    @Test
    fun otherDeviceShowsTheKeyAndThisDeviceAsksToSignOut() {
        val (activity, dummyId) = home("dummyMarketplaceUnlockFlow")
        reach(activity, R.id.unlockProfileGrownUpFragment)
        (shown(activity) as UnlockProfileGrownUpFragment).binding.btnGrownUp.performClick()
        reach(activity, R.id.unlockProfileSelectEmailFragment)

        (shown(activity) as UnlockProfileSelectEmailFragment).binding.btnOtherDevice.performClick()
        reach(activity, R.id.unlockOnOtherDeviceFragment)
        val other = shown(activity) as UnlockOnOtherDeviceFragment
        idleUntil("the key") { other.binding.magicCode.text.isNotEmpty() }
        val key = other.binding.magicCode.text.toString()
        assertEquals(listOf(dummyId), synchronized(stub.state.lock) { stub.state.contactCodes[key] })

        other.binding.btnBack.performClick()
        reach(activity, R.id.unlockProfileSelectEmailFragment)
        val options = shown(activity) as UnlockProfileSelectEmailFragment
        options.binding.btnThisDevice.performClick()
        var confirm: BottomDialogFragment? = null
        idleUntil("the same-device question") {
            confirm = options.childFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().firstOrNull()
            confirm?.view != null
        }
    }
}
