package com.telvero.android.conversations.dummy

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.signIn
import app.dialogs.BottomDialogFragment
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.domain.auth.repository.model.AuthToken
import conversations.dummy.DummyProfileKeyDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A dummy kid's home as the app opens it (TelveroApp's modules, ConversationsActivity switching to
 * the dummy graph) against the backend stand-in, and its unlock: the home's Unlock shows the
 * dummy's key, whose find-out leads to the options; the other-device option shows the same key,
 * which a grown-up types on the merge screen to merge the dummy into a kid of the grown-up's
 * family; unlocking on this device first asks whether to sign the dummy out here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class DummyUnlockTest : AppTest() {

    /** Signs a new dummy in and opens its home as the app does. */
    private fun home(): Pair<ConversationsActivity, Int> {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        val dummy = synchronized(stub.state.lock) { stub.state.newUser("dummy", null).also { it.firstName = "Dot" } }
        signIn(synchronized(stub.state.lock) { stub.state.newToken(dummy.id) }, AuthToken.Type.CHILD)
        return Robolectric.buildActivity(ConversationsActivity::class.java, Intent(app, ConversationsActivity::class.java)).setup().get() to dummy.id
    }

    private fun host(activity: ConversationsActivity) = activity.supportFragmentManager.findFragmentById(R.id.conv_frag_nav) as NavHostFragment

    private fun shown(activity: ConversationsActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    private fun reach(activity: ConversationsActivity, destination: Int) =
        idleUntil("destination ${activity.resources.getResourceEntryName(destination)}") {
            host(activity).navController.currentDestination?.id == destination && shown(activity).view != null
        }

    @Test
    fun aDummyOpensItsOwnHome() {
        val (activity) = home()
        reach(activity, R.id.dummyHomeFragment)
    }

    @Test
    fun unlockShowsTheKeyThatMergesTheDummyIntoAGrownUpsKid() {
        val (activity, dummyId) = home()
        reach(activity, R.id.dummyHomeFragment)
        (shown(activity) as DummyHomeFragment).binding.dummyBanner.performClick()
        var dialog: DummyProfileKeyDialog? = null
        idleUntil("the key dialog") {
            dialog = host(activity).childFragmentManager.fragments.filterIsInstance<DummyProfileKeyDialog>().firstOrNull()
            dialog?.binding?.titleView?.text?.isNotEmpty() == true
        }
        val key = dialog!!.binding!!.titleView!!.text.toString()
        dialog!!.requireView().findViewById<View>(R.id.btn_find_out).let { it.findViewById<View>(R.id.lbButton) ?: it }.performClick()
        reach(activity, R.id.unlockProfileGrownUpFragment)
        (shown(activity) as UnlockProfileGrownUpFragment).binding.btnGrownUp.performClick()
        reach(activity, R.id.unlockProfileSelectEmailFragment)

        (shown(activity) as UnlockProfileSelectEmailFragment).binding.btnOtherDevice.performClick()
        reach(activity, R.id.unlockOnOtherDeviceFragment)
        val other = shown(activity) as UnlockOnOtherDeviceFragment
        idleUntil("the key") { other.binding.magicCode.text.isNotEmpty() }
        assertEquals(key, other.binding.magicCode.text.toString())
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

        // On another device, a grown-up types the key on the merge screen of one of the family's kids.
        val (parent, kidId) = synchronized(stub.state.lock) {
            val parent = stub.state.newUser("adult", null).also { it.email = "ann.unlock@example.test" }
            stub.state.newToken(parent.id) to stub.state.newUser("kid", parent.familyId).id
        }
        signIn(parent, AuthToken.Type.ADULT)
        val merge = AppUnderTest.open(R.navigation.nav_conv, R.id.mergeDummyFragment, bundleOf("childId" to kidId))
        merge.childFragmentManager.fragments.last().requireView().run {
            findViewById<EditText>(R.id.edt_dummy_magic_code).setText(key)
            findViewById<View>(R.id.btn_next).performClick()
        }
        idleUntil("the dummy's merge") { synchronized(stub.state.lock) { stub.state.users.getValue(dummyId).deleted } }
    }
}
