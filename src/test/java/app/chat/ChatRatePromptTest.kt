package app.chat

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.startup.InitializationProvider
import app.auth2.AuthRepository
import app.dialogs.PromptDialog
import app.parentAndKid
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.rating.model.ReviewRequestState
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * The rating prompt of the chat screen (opened as the app opens it, against the backend
 * stand-in): when the store's in-app review can't be had, the screen asks before sending the
 * user to the store page, and confirming opens the app's store page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ChatRatePromptTest {

    companion object {
        private lateinit var stub: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            stub = BackendStub.start()
            System.setProperty("telvero.backend", stub.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty("telvero.backend")
            stub.stop()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private lateinit var activity: FragmentActivity

    /** Signs the parent in as sign-in would and opens the chat screen on [conversation]. */
    private fun open(token: String, conversation: Int): ChatFragment {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Room refuses the main thread, as sign-in's own coroutine does.
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(token, AuthToken.Type.ADULT)) }.apply { start(); join() }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Telvero)
        activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.createGraph(0, R.id.chat) { fragment<ChatFragment>(R.id.chat) }
        host.navController.setGraph(graph, bundleOf("conversation" to ConversationArgs.ChatArgs(conversation)))
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.fragments.single() as ChatFragment
    }

    @Test
    fun withoutInAppReviewTheStorePageIsOfferedAndOpened() {
        val (parent, _, _, conversation) = stub.parentAndKid()
        val screen = open(parent, conversation)

        screen.viewModel.chatReviewEvent.value = ReviewRequestState.Error
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = screen.childFragmentManager.findFragmentByTag(PromptDialog::class.java.simpleName) as PromptDialog
        (prompt.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }
}
