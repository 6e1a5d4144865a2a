/*
 * Builds the notification wiring in a hand-made Koin container, with interface dependencies
 * replaced by null-returning proxies. It then creates the messaging service under Robolectric and
 * feeds it two data pushes. A newContact push must end up as exactly one notification, and its
 * title is read through the shadow NotificationManager. A later companionFollowed push must leave
 * that count at one and instead appear among the application's sent broadcasts. The order matters,
 * because the count check after the second push relies on the first push having posted exactly one
 * notification.
 */
package com.telvero.android.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.conversations.notification.NotificationHandler
import app.globalcontext2.GlobalContextSource
import app.messaging.repository.MessagesRepository
import app.selection.SelectionState
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.videocall2.VideoCallMetaParser
import authstore.PreferencesSettingsStore
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import storage2.SharedPrefsInteractor
import videocall.RingTonePlayer
import java.lang.reflect.Proxy

/** Pushes by type: a new contact's push is shown; a silent one only reaches the app as a broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushHandlingTest {

    @After
    fun tearDown() {
        // startKoin throws if a container is already running, so each test stops its own.
        stopKoin()
    }

    /**
     * A java.lang.reflect.Proxy whose every method returns null; it works only for interfaces, and
     * a method returning a primitive would fail when unboxing that null.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun newContactIsShownAndFollowedCompanionIsSilent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Nobody is signed in on this device.
        val auth = nothing<AuthRepository>()
        // Event callbacks are ignored; the handler is only a required dependency.
        val events = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        // These instances are registered in Koin and also passed to NotificationHandler, so both
        // paths share the same objects.
        val dispatchers = DispatcherHolder()
        val tokens = GetAuthTokenInteractor(auth)
        val accounts = GetCurrentAccountInteractor(tokens, auth, dispatchers, events)
        // The container is started before the service is built below.
        startKoin {
            modules(module {
                single { dispatchers }
                single<CallEventHandler> { events }
                single { tokens }
                single { accounts }
                single<MessagesRepository> { nothing() }
                single {
                    NotificationHandler(app, SelectionState(), nothing<GlobalContextSource>(), SharedPrefsInteractor(PreferencesSettingsStore(app)),
                        VideoCallMetaParser(Moshi.Builder().build()), RingTonePlayer(app), accounts, dispatchers, events)
                }
            })
        }
        // create() runs the service's onCreate.
        val service = Robolectric.buildService(NotificationMessagingService::class.java).create().get()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))

        service.onMessageReceived(RemoteMessage.Builder("device").setData(mapOf("type" to "newContact", "title" to "New contact",
            "body" to "Kim added you", "contacts" to """[{"userID":7,"conversationID":3}]""")).build())
        // Polls up to 500 rounds, idling the main looper and sleeping 20 ms each time; once a
        // notification appears, the remaining rounds skip the idle and the sleep.
        repeat(500) { if (shown.allNotifications.isNotEmpty()) return@repeat; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals("New contact", shown.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))

        service.onMessageReceived(RemoteMessage.Builder("device").setData(mapOf("type" to "companionFollowed", "title" to "Path", "body" to "followed")).build())
        // The silent push must add no notification.
        assertEquals(1, shown.allNotifications.size)
        // The shadow application records every sent broadcast, so its action can be checked
        // directly.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "new-companion-followed-broadcast" })
    }
}
