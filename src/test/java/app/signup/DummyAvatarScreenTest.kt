package app.signup

import android.content.Intent
import android.os.Bundle
import app.companion.AppTest
import app.signin.awaitScreen
import app.companion.AppUnderTest.open
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.signup.dummy.DummyAvatarFragment
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A kid's own sign-up on nav_signup's avatar step (TelveroApp's modules) against the backend
 * stand-in: the avatars come from v1/dummy-avatars, a picked one is downloaded, v1/dummies creates
 * the dummy kid, the avatar becomes its photo and home opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class DummyAvatarScreenTest : AppTest() {

    companion object {
        /** A 1×1 PNG. */
        private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
    }

    @Test
    fun aPickedAvatarCreatesTheDummyKidWithItsPhoto() {
        stub.putStaticFile("cdn/avatars/fox.png", png, "image/png")
        stub.addDummyAvatar("fox", stub.baseUrl + "cdn/avatars/fox.png")
        val host = open(R.navigation.nav_signup, R.id.dummyAvatarFragment, Bundle())
        val screen = host.childFragmentManager.fragments.single() as DummyAvatarFragment
        awaitScreen("the avatars") { screen.binding.recyclerView.childCount == 1 }

        screen.binding.recyclerView.getChildAt(0).performClick()
        var home: Intent? = null
        awaitScreen("home") { home = shadowOf(host.requireActivity()).nextStartedActivity; home != null }

        assertEquals("com.telvero.android.conversations.ConversationsActivity", home!!.component?.className)
        val dummy = synchronized(stub.state.lock) { stub.state.users.values.single { it.role == "dummy" } }
        assertNotNull(dummy.pictureId)
    }
}
