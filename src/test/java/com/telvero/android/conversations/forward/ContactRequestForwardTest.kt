package com.telvero.android.conversations.forward

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import forward.ContactRequestForwardViewModel
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A contact-request link opened from outside the app: a grown-up goes home with the contact
 * requests open, while a kid's account is sent to the switch-account screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactRequestForwardTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(token: AuthToken): ContactRequestForwardActivity {
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
            if (method.name == "getAuthToken" || method.name == "getStoredToken") token else error("not used: ${method.name}")
        } as AuthRepository
        startKoin { modules(module { viewModel { ContactRequestForwardViewModel(GetAuthTokenInteractor(auth)) } }) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, ContactRequestForwardActivity::class.java).setData(Uri.parse("https://app.service.example/contact-requests"))
        return Robolectric.buildActivity(ContactRequestForwardActivity::class.java, intent).setup().get()
    }

    private fun started(activity: ContactRequestForwardActivity): Intent {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing was opened")
    }

    @Test
    fun aGrownUpGoesHomeWithTheContactRequests() {
        val activity = open(AuthToken("adult", AuthToken.Type.ADULT))
        val home = started(activity)
        assertEquals("extra-contact-request", home.getStringExtra("extra-contact-request"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aKidIsSentToSwitchAccount() {
        val activity = open(AuthToken("kid", AuthToken.Type.CHILD))
        assertEquals("com.telvero.android.signin.switch_account", started(activity).action)
    }
}
