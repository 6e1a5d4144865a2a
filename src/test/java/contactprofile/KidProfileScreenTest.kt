package contactprofile

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.companion.AppUnderTest
import app.signin.awaitScreen
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.ContactProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * A kid's profile as the household opens it for a grown-up (TelveroApp's modules, nav_conv)
 * against the backend stand-in: each of the kid's switches (invitations, video calls, follow
 * path, presence, typing) reaches the kid's account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class KidProfileScreenTest {

    companion object {
        private lateinit var stub: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Set before the app starts: the network definitions read it when created.
            stub = AppUnderTest.useBackend()
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theKidsSwitchesReachTheKidsAccount() {
        val (token, kid) = synchronized(stub.state.lock) {
            val parent = stub.state.newUser("adult", null).also { it.firstName = "Ann" }
            val kid = stub.state.newUser("kid", parent.familyId).also { it.firstName = "Kim"; it.lastName = "Lee"; it.birthYear = 2016 }
            // The profile reads the grown-up as one of the kid's contacts, as a family's members are.
            stub.state.connect(parent.id, kid.id)
            stub.state.newToken(parent.id) to kid
        }
        signIn(token, AuthToken.Type.ADULT)
        val host = open(R.navigation.nav_conv, R.id.contactProfileFragment,
            bundleOf("profileArgument" to ContactProfile(ContactProfile.ContactType.KID, kid.id, null, "Kim", "Lee")))
        val list = host.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.list)
        val switches = mutableListOf<SwitchCompat>()
        awaitScreen("the kid's switches") {
            // Tall enough for every row: all of them are laid out at once.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            switches.clear()
            (0 until list.childCount).mapNotNullTo(switches) { list.getChildAt(it).findViewById(R.id.permission_field_value) }
            switches.size == 5
        }

        // Invitations, video calls, follow path: off to on; presence, typing: on to off.
        switches.forEach { it.performClick() }

        awaitScreen("the kid's new permissions") {
            synchronized(stub.state.lock) {
                listOf(kid.canKidSendInvitation, kid.canKidMakeVideoCall, kid.canKidFollowPath, kid.showPresence, kid.showTyping)
            } == listOf(true, true, true, false, false)
        }
        assertEquals(listOf(true, true, true, false, false), switches.map { it.isChecked })
    }
}
