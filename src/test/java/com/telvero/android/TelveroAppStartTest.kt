package com.telvero.android

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.companion.AppTest
import app.parentAndKid
import app.post
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.NoDefinitionFoundException
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app as the manifest starts it: TelveroApp starts Koin with all its modules, against the
 * backend stand-in. Every definition of the root scope resolves (the checkModules-style check),
 * and MainActivity's first routing sends a new user to sign-in, an adult home, a family token to
 * the family's accounts and an adult with a co-parent invitation code to the invitation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class TelveroAppStartTest : AppTest() {

    companion object {
        /** One signed-up parent for the whole class: the stand-in takes each email once. */
        private val parent by lazy { stub.parentAndKid().parent }
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        val root = koin.scopeRegistry.rootScope
        // A definition that needs its caller's parameters can only be built by that caller; any
        // other failure whose cause is a missing definition is a hole in the modules.
        val missing = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == root.scopeQualifier }
            .mapNotNull { definition ->
                val error = runCatching { root.get<Any>(definition.primaryType, definition.qualifier) }.exceptionOrNull()
                val cause = generateSequence(error) { it.cause }.firstOrNull { it is NoDefinitionFoundException }
                cause?.takeUnless { suppliedByCaller(it) }?.let { "${definition.primaryType.qualifiedName}: ${it.message}" }
            }
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
    }

    @Test
    fun newUserIsSentToSignIn() {
        val activity = launch(null)
        val signIn = waitFor { activity.findViewById<View>(R.id.main_btn_signin) }
        signIn.performClick()
        idle()
        assertEquals("com.telvero.android.signin.open", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun adultGoesHome() {
        val activity = launch(AuthToken(parent, AuthToken.Type.ADULT))
        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("com.telvero.android.conversations.ConversationsActivity", started.component?.className)
    }

    @Test
    fun familyTokenOpensTheFamilysAccounts() {
        val family = stub.post("family-tokens", parent, emptyMap())["token"] as String
        val activity = launch(AuthToken(family, AuthToken.Type.FAMILY))
        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("com.telvero.android.signin.switch_account", started.action)
    }

    @Test
    fun invitationCodeOpensTheInvitation() {
        stub.post("co-parent-invitations", parent, mapOf("email" to "sam@example.test", "firstName" to "Sam"))
        val code = stub.coParentInvitations("sam@example.test").last()
        val activity = launch(AuthToken(parent, AuthToken.Type.ADULT), code)
        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("com.telvero.android.acceptcoparentinvitation.open", started.action)
        assertEquals(code, started.getStringExtra("extra-veldelix-invitation-code"))
    }

    /**
     * Screens hand themselves, their arguments and (through Koin's viewModel) their SavedStateHandle
     * to the definitions as parameters.
     */
    private fun suppliedByCaller(error: Throwable): Boolean {
        val name = Regex("type '([^']+)'").find(error.message.orEmpty())?.groupValues?.get(1) ?: return false
        val type = runCatching { Class.forName(name) }.getOrNull() ?: return false
        return listOf(Fragment::class.java, Activity::class.java, Parcelable::class.java, SavedStateHandle::class.java).any { it.isAssignableFrom(type) }
    }

    /** Stores [token] as sign-in would, then starts the launcher as the system does. */
    private fun launch(token: AuthToken?, code: String? = null): MainActivity {
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Room refuses the main thread, as sign-in's own coroutine does.
        token?.let { Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(it) }.apply { start(); join() } }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        code?.let { intent.putExtra("extra-veldelix-invitation-code", it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start routing reads the token off the main thread, so its result arrives later. */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(500) {
            idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read() ?: throw AssertionError("the start routing did not finish")
    }
}
