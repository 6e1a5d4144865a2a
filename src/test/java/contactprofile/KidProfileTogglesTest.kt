package contactprofile

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.companion.AppUnderTest
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import app.signin.awaitScreen
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.ContactProfile
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * A kid's profile as home opens it for a grown-up (TelveroApp's modules, nav_conv's
 * contactProfileFragment) against the backend stand-in: its permission rows reach the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class KidProfileTogglesTest {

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
    fun turningOffTheTypingRowReachesTheServer() {
        val (token, kidId) = synchronized(stub.state.lock) {
            val parent = stub.state.newUser("adult", null).also { it.firstName = "Ann"; it.lastName = "Lee" }
            val kid = stub.state.newUser("kid", parent.familyId).also { it.firstName = "Kim"; it.lastName = "Lee"; it.showTyping = true }
            stub.state.newToken(parent.id) to kid.id
        }
        signIn(token, AuthToken.Type.ADULT)
        val host = open(R.navigation.nav_conv, R.id.contactProfileFragment,
            Bundle().apply { putParcelable("profileArgument", ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee")) })
        val list = host.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.list)
        val adapter = list.adapter as ContactProfileAdapter
        awaitScreen("the kid's rows") { adapter.items.isNotEmpty() }

        val typing = adapter.items.indexOfFirst {
            it is ContactProfileItem.ChildActionItem && it.childActionType == ContactProfileItem.ChildActionType.TYPING_INDICATOR
        }
        awaitScreen("the typing row") {
            // Tall enough for every row: all of them are laid out at once.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            list.findViewHolderForAdapterPosition(typing) != null
        }
        list.findViewHolderForAdapterPosition(typing)!!.itemView.findViewById<SwitchCompat>(R.id.permission_field_value).performClick()

        awaitScreen("the kid's typing setting") { synchronized(stub.state.lock) { !stub.state.users.getValue(kidId).showTyping } }
    }
}
