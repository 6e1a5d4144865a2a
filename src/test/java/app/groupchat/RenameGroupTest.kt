/*
 * Tests the rename step on its own rather than inside the full app. It seeds a group through the
 * backend stub and builds the messaging repository by hand on a Retrofit API aimed at the stub.
 * Only the rename view model is registered in Koin. A bare FragmentActivity hosts a
 * NavHostFragment with a two-node graph that copies the details-to-rename action, so
 * ActionChatDetailsToUpdate opens UpdateGroupNameFragment with the group's id and name. The test
 * edits the name, clicks save and waits to be back on the details node. It then reads the
 * conversation through the same repository.
 */
package app.groupchat

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import api.TelveroApi
import app.companion.AppUnderTest.idleUntil
import app.messaging2.ConversationsSubscriber
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationSubscriptions
import app.parentAndKid
import app.post
import app.retrofit
import app.startKoinWithAppMoshi
import com.telvero.android.R
import com.telvero.android.conversations.chat.detail.UpdateGroupNameFragment
import com.telvero.android.domain.Resource
import com.telvero.android.ui_components.widgets.LoadingButton
import messaging.MessagingRepositoryImpl
import messaging2.MessagingStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub

/** A group is renamed from its details: the new name reaches the server and the screen goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RenameGroupTest {

    /**
     * JUnit builds one instance per test, so each test gets its own stub, stopped in tearDown.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() {
        // Koin's global context is started inside the test, so it must be stopped before another
        // test can start one.
        stopKoin()
        stub.stop()
    }

    @Test
    fun newNameIsSavedAndTheScreenCloses() {
        val family = stub.parentAndKid()
        val max = (stub.post("kids", family.parent, mapOf("firstName" to "Max", "lastName" to "Lee", "pin" to 1111, "birthMonth" to 5))["id"] as Number).toInt()
        val group = (stub.post("conversations", family.parent, mapOf("userIDs" to listOf(family.kidId, max), "conversationName" to "Lees"))["id"] as Number).toInt()
        // The Moshi returned here also configures the Retrofit client below.
        val moshi = startKoinWithAppMoshi()
        val api = stub.retrofit(family.parent, moshi).create(TelveroApi::class.java)
        val messages = MessagingRepositoryImpl(api, MessagingStoreImpl(), ConversationsSubscriber(api))
        // The rename view model is built on the same messages repository the test reads from at
        // the end, so the saved name is seen through it.
        GlobalContext.get().loadModules(listOf(module {
            viewModel { UpdateGroupNameViewModel(ConversationRepositoryHolder(messages), ConversationSubscriptions(messages)) }
        }))

        // nav_conv's details → rename step, opened with the arguments ActionChatDetailsToUpdate carries.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The details node is a plain Fragment; it serves only as the back-stack entry the save
        // returns to.
        host.navController.graph = host.navController.createGraph(0, R.id.chatDetailFragment) {
            fragment<Fragment>(R.id.chatDetailFragment) {
                action(R.id.action_chat_details_to_update) { destinationId = R.id.updateGroupNameFragment }
            }
            fragment<UpdateGroupNameFragment>(R.id.updateGroupNameFragment)
        }
        host.navController.navigate(ActionChatDetailsToUpdate(group, "Lees"))
        // Idling the main looper lets the navigation transaction finish, so the rename fragment
        // and its view exist on the next lines.
        ShadowLooper.idleMainLooper()
        val screen = host.childFragmentManager.fragments.single() as UpdateGroupNameFragment
        val name = screen.requireView().findViewById<EditText>(R.id.enter_groupname)
        // The name field starts out holding the name passed in the navigation arguments.
        assertEquals("Lees", name.text.toString())

        name.setText("The Lees")
        // Save is a LoadingButton; the click goes to its inner lbButton view.
        screen.requireView().findViewById<LoadingButton>(R.id.upd_groupname_btn_save).findViewById<View>(R.id.lbButton).performClick()
        // Being back on chatDetailFragment shows that the save completed and the rename screen
        // popped itself.
        idleUntil { host.navController.currentDestination?.id == R.id.chatDetailFragment }
        // A non-Success result from removeContact fails the cast, so the test also fails if the
        // read itself fails.
        assertEquals("The Lees", (messages.removeContact(group) as Resource.Success).data.conversationName)
    }
}
