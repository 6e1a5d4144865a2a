package app.groupchat

import analytics2.AccountUserTypeProvider
import analytics2.ChatAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.companion.AppUnderTest.idleUntil as waitFor
import app.messaging2.ConversationsSubscriber
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationSubscriptions
import app.messaging3.GetChatInteractor
import app.messaging3.LeaveConversation
import app.parentAndKid
import app.post
import app.retrofit
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import injection2.CompanionActionAdapterDefinition
import injection2.MessageEntityAdapterDefinition
import kotlinx.coroutines.runBlocking
import messaging.MessagingRepositoryImpl
import messaging2.MessagingStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.lang.reflect.Proxy

/** Group chat details: the members of a group chat are listed, and leaving it drops the user's row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupChatDetailsTest {

    private val stub = BackendStub.start()

    private val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(module {
            single<JsonAdapter.Factory>(named("Type:Messages"), definition = MessageEntityAdapterDefinition)
            single<JsonAdapter.Factory>(named("Type:Actions"), definition = CompanionActionAdapterDefinition)
        })
    }.koin

    @After
    fun tearDown() {
        stub.stop()
        stopKoin()
    }

    @Test
    fun membersListedThenLeavingDropsTheUser() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val family = stub.parentAndKid()
        val max = (stub.post("kids", family.parent, mapOf("firstName" to "Max", "lastName" to "Lee", "pin" to 1111, "birthMonth" to 5))["id"] as Number).toInt()
        val group = (stub.post("conversations", family.parent, mapOf("userIDs" to listOf(family.kidId, max), "conversationName" to "Lees"))["id"] as Number).toInt()
        val moshi = Moshi.Builder().add(koin.get<JsonAdapter.Factory>(named("Type:Actions")))
            .add(koin.get<JsonAdapter.Factory>(named("Type:Messages"))).add(KotlinJsonAdapterFactory()).build()
        val api = stub.retrofit(family.parent, moshi).create(TelveroApi::class.java)
        val messages = MessagingRepositoryImpl(api, MessagingStoreImpl(), ConversationsSubscriber(api))
        val parentId = (messages.removeContact(group) as Resource.Success).data.users.single { it.firstName == "Ann" }.id
        val auth = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> null } as AuthRepository
        val events = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "group-test", false), FirebaseAnalytics.getInstance(app)))
        val accounts = GetCurrentAccountInteractor(GetAuthTokenInteractor(auth), auth, DispatcherHolder(), object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        })
        val details = GroupChatDetailViewModel(GetChatInteractor(messages), ConversationSubscriptions(messages), "Ann (me)",
            LeaveConversation(messages), ConversationRepositoryHolder(messages), GetAuthTokenInteractor(auth),
            ChatAnalyticsInteractor(events, GetAuthTokenInteractor(auth)), AccountUserTypeProvider(events, accounts))

        runBlocking { StartLoadingMembersCoroutine(details, group, parentId).run(details.viewModelScope) }
        waitFor { details.membersLiveData.value != null }
        val listed = details.membersLiveData.value!!
        assertEquals(ChatDetailItem.GroupRename("Lees"), listed[1])
        assertEquals(ChatDetailItem.ParticipantCountHeader(3), listed[2])
        assertEquals(setOf("Ann (me)", "Kim Lee", "Max Lee"), listed.filterIsInstance<ChatDetailItem.Participant>().map { it.fullName }.toSet())

        StartLeavingConversationCoroutine(details)
        waitFor { details.membersLiveData.value!!.size < listed.size }
        val left = details.membersLiveData.value!!
        assertEquals(ChatDetailItem.ParticipantCountHeader(2), left.filterIsInstance<ChatDetailItem.ParticipantCountHeader>().single())
        assertEquals(setOf("Kim Lee", "Max Lee"), left.filterIsInstance<ChatDetailItem.Participant>().map { it.fullName }.toSet())
    }
}
