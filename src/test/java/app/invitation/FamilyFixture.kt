/*
 * Builds the collaborators of the invitation view models from fixed data: a two-member family
 * (adult id 1, kid id 2) and that adult's own account. Each repository is a dynamic proxy made by
 * proxy. It passes every call's method name and arguments to a lambda, so a fixture answers its
 * one method and throws on any other. analytics needs the Robolectric application, and await pumps
 * the main looper through AppUnderTest.
 */
package app.invitation

import analytics2.SendAnalyticsEvent
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.companion.AppUnderTest
import app.signup3.FamilyMemberLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.FamilyMember
import domain.auth.interactor.GetCurrentAdult
import java.lang.reflect.Proxy
import signup.SignupRepository

/** Grown-up Ann (id 1) and her kid Kim (id 2), as the invitation screens load them. */
object FamilyFixture {

    /**
     * reified lets the proxied interface come from the type argument; crossinline is needed
     * because answer runs inside the proxy's handler, not inline.
     */
    inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(FamilyFixture::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    fun familyLoader(): FamilyMemberLoader {
        val family = listOf(
            FamilyMember(1, "Ann", "Lee", null, null, "ann@example.test", FamilyMember.Role.ADULT),
            FamilyMember(2, "Kim", "Lee", null, null, null, FamilyMember.Role.KID)
        )
        // Any repository call other than getFamilyMembers throws, with the method's name as the
        // message.
        return FamilyMemberLoader(proxy<SignupRepository> { name, _ -> if (name == "getFamilyMembers") Resource.Success(family) else error(name) })
    }

    fun currentAdult(): GetCurrentAdult {
        // The account's id 1 matches the adult in familyLoader's list, so the current user is a
        // member of the loaded family.
        val me = AdultAccount(1, "Ann", "Lee", null, "ann@example.test", null, isSolo = false, isDeleted = false)
        return GetCurrentAdult(proxy<AuthRepository> { name, _ -> if (name == "getAdultAccount") Resource.Success(me) else error(name) })
    }

    fun analytics(): SendAnalyticsEvent {
        // The application context comes from Robolectric, so this works only inside a Robolectric
        // test.
        val context = ApplicationProvider.getApplicationContext<Application>()
        return SendAnalyticsEvent(AnalyticsTracker(
            MixpanelAPI.getInstance(context, "invitation-test", false), FirebaseAnalytics.getInstance(context)))
    }

    /** Runs the main looper until [done]. */
    fun await(done: () -> Boolean) = AppUnderTest.idleUntil("the wait", done)
}
