package app.conversations.groupname

import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.messaging2.ConversationsSubscriber
import app.messaging3.ConversationCreationHolder
import app.parentAndKid
import app.post
import app.retrofit
import app.startKoinWithAppMoshi
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.conversations.ConversationArgs
import kotlinx.coroutines.runBlocking
import messaging.MessagingRepositoryImpl
import messaging2.MessagingStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Naming a new group with the picked members creates the group conversation on the server and
 * opens its chat; a member the server doesn't know makes creation fail with the error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateGroupTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() {
        stub.stop()
        // startKoinWithAppMoshi starts Koin for each test, and Koin refuses a second start, so it
        // must be stopped after every test.
        stopKoin()
    }

    private fun viewModel(token: String): CreateGroupNameViewModel {
        // The Retrofit client uses the Moshi from the app's Koin setup and signs in with the given
        // token.
        val api = stub.retrofit(token, startKoinWithAppMoshi()).create(TelveroApi::class.java)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val analytics = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "group-test", false), FirebaseAnalytics.getInstance(app)))
        return CreateGroupNameViewModel(
            ConversationCreationHolder(MessagingRepositoryImpl(api, MessagingStoreImpl(), ConversationsSubscriber(api))), analytics)
    }

    @Test
    fun namingTheGroupOpensItsChat() {
        val family = stub.parentAndKid()
        val secondKid = (stub.post("kids", family.parent, mapOf("firstName" to "Max", "lastName" to "Lee", "pin" to 1212, "birthMonth" to 5))["id"] as Number).toInt()
        val viewModel = viewModel(family.parent)

        // Members are the family's kid and the second kid, and the group is named Team.
        runBlocking { DoneClickedJob(viewModel, listOf(family.kidId, secondKid), "Team").execute() }

        // Success gives ChatArgs for a group rather than a one-on-one chat, and loading ends off
        // with no error.
        val args = viewModel.conversationArgsEvent.value as ConversationArgs.ChatArgs
        assertFalse(args.isOneOnOne)
        assertEquals(false, viewModel.isLoading.value)
        assertNull(viewModel.errorEvent.value)
    }

    @Test
    fun anUnknownMemberShowsTheError() {
        val family = stub.parentAndKid()
        val viewModel = viewModel(family.parent)

        runBlocking { DoneClickedJob(viewModel, listOf(family.kidId, 999_999), "Team").execute() }

        assertNotNull(viewModel.errorEvent.value)
        // On failure there is no chat to open.
        assertNull(viewModel.conversationArgsEvent.value)
    }
}
