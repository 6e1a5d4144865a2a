/*
 * Tests the checks TransferCurrencyViewModel makes before sending coins to kids. Every wallet and
 * sign-up repository is a proxy that throws an error naming the called method. send() observes
 * validationState, calls sendCurrency, drains the main looper and returns the last value of
 * eventChannel. With no kid chosen, a message event asks for one. With two of three kids chosen at
 * 50 each against a balance of 80, an invalid-amount event comes back with a total of 100.
 */
package app.signup.family

import analytics2.SendAnalyticsEvent
import analytics2.WalletAnalyticsInteractor
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.signup3.FamilyMemberLoader
import app.signup3.GetFamilyMember
import app.videocall2.DispatcherHolder
import app.wallet.HouseholdRepositoryHolder
import app.wallet.PaymentProfileSource
import app.wallet.WalletRepositoryHolder
import app.wallet.transfer.TransferCurrencyEvent
import app.wallet2.WalletService
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvero.android.R
import com.telvero.android.domain.signup.model.FamilyMember
import com.telvero.android.wallet.userselector.model.SelectableUser
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signup.SignupRepository

/** Sending coins to kids: the checks before anything is sent, and the total the kids receive. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferCurrencyRulesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The wallet is never reached while a check fails. */
    private inline fun <reified T> unreachable(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("no ${m.name}") } as T

    /**
     * One wallet proxy is shared by PaymentProfileSource, HouseholdRepositoryHolder and
     * WalletRepositoryHolder; any call into it throws "no <method>".
     */
    private val viewModel = unreachable<WalletService>().let { wallet ->
        val members = FamilyMemberLoader(unreachable<SignupRepository>())
        TransferCurrencyViewModel(
            PaymentProfileSource(wallet), members, GetFamilyMember(members), HouseholdRepositoryHolder(wallet),
            WalletRepositoryHolder(wallet), DispatcherHolder(),
            WalletAnalyticsInteractor(SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "transfer-test", false), FirebaseAnalytics.getInstance(app)))),
        )
    }

    /**
     * Builds a kid with the given id, first name "Kid<id>", the KID role and null optional fields.
     */
    private fun kid(id: Int) = FamilyMember(id, "Kid$id", "Lee", null, null, null, FamilyMember.Role.KID)

    private fun send(): TransferCurrencyEvent? {
        // Observed before sending so it is active while sendCurrency runs; the second test reads
        // its value afterwards.
        viewModel.validationState.observeForever { }
        viewModel.sendCurrency()
        // Runs everything queued on the main looper, so work sendCurrency posts there finishes
        // before the event is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The latest event, or null if none was emitted.
        return viewModel.eventChannel.value
    }

    @Test
    fun aKidMustBeChosen() {
        viewModel.onAmountChanged(10)
        assertEquals(TransferCurrencyEvent.MessageEvent(R.string.error_request_currency_select_kid), send())
    }

    @Test
    fun eachChosenKidGetsTheAmountAndTheTotalMustFitTheBalance() {
        viewModel.kids = listOf(kid(1), kid(2), kid(3))
        viewModel.balance.value = 80
        viewModel.onUsersSelected(listOf(SelectableUser(1, "Kid1", "KL", null, isSelected = true), SelectableUser(3, "Kid3", "KL", null, isSelected = true)))
        viewModel.onAmountChanged(50)

        // Two kids at 50 each need 100 coins against a balance of 80, so sending is refused before
        // the wallet is touched.
        assertEquals(TransferCurrencyEvent.InvalidAmountEvent, send())
        assertEquals(100, viewModel.validationState.value)
        // Kid 2 was not selected, so only kids 1 and 3 stay, in that order.
        assertEquals(listOf(1, 3), viewModel.kidsList.value!!.map { it.id })
    }
}
