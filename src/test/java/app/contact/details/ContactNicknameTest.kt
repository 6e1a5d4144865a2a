/*
 * UpdateNicknameAction is run against an UpdateContactViewModel whose messages repository is a
 * reflection proxy, and the test reads what was saved and the view model's state afterwards. The
 * proxy handles only searchContacts, recording its arguments and answering with the given reply,
 * and refresh, which it counts.
 */
package app.contact.details

import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.messaging.repository.MessagesRepository
import app.messaging3.UpdateNicknameInteractor
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.conversations.contact.UpdateContactDetailsArg
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Contact details, change nickname: the update screen's action saves the nickname through the
 * messages repository; success reloads the contacts and closes the screen, a refusal is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactNicknameTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One entry per searchContacts call, holding that call's arguments.
     */
    private val saved = mutableListOf<List<Any?>>()
    private var refreshes = 0

    /** The repository's two calls this screen makes; [answer] is the server's reply to the save. */
    private fun repository(answer: Resource<Contact>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessagesRepository::class.java)) { _, method, args ->
            when (method.name) {
                "searchContacts" -> answer.also { saved += args.toList() }
                "refresh" -> refreshes++.let { Unit }
                else -> error("not used: ${method.name}")
            }
        } as MessagesRepository

    /**
     * Real analytics objects are built on Robolectric's application, so analytics calls run rather
     * than being replaced.
     */
    private fun viewModel(answer: Resource<Contact>) = UpdateContactViewModel(
        UpdateNicknameInteractor(repository(answer)),
        SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(context, "nickname-test", false), FirebaseAnalytics.getInstance(context)))
    )

    /**
     * Contact id 7 is what the save must send.
     */
    private val friend = UpdateContactDetailsArg.AdultContactDetails(7, "Friend", "Friend", null)

    @Test
    fun savedNicknameReloadsContactsAndClosesTheScreen() = runBlocking {
        val viewModel = viewModel(Resource.Success(Contact(7, "Friend", "Lee", "Bestie", null, null, emptyList())))

        UpdateNicknameAction(viewModel, friend, "Bestie")()

        // A single save was made, with the nickname, the contact id 7 and a null third argument.
        assertEquals(listOf<Any?>("Bestie", 7, null), saved.single())
        assertEquals(1, refreshes)
        // On success the view model sets finished, turns loading off and sets no result.
        assertEquals(Unit, viewModel.finished.value)
        assertEquals(false, viewModel.loading.value)
        assertNull(viewModel.result.value)
    }

    @Test
    fun refusedNicknameIsShownAndNothingReloads() = runBlocking {
        val refusal = Resource.ApiError<Contact>(404, "not a contact")
        val viewModel = viewModel(refusal)

        UpdateNicknameAction(viewModel, friend, "Bestie")()

        // The refusal object itself reaches result, not a copy.
        assertSame(refusal, viewModel.result.value)
        // A refused save triggers no refresh and leaves finished unset.
        assertEquals(0, refreshes)
        assertNull(viewModel.finished.value)
    }
}
