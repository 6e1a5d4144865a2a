/*
 * Checks the balance HouseholdDetailsViewModel publishes. The WalletService is a dynamic proxy, so
 * each test picks what fetchPricing answers. balanceOf starts the view model for one member and
 * pumps the main looper until a balance is posted. It also checks that the proxy was asked exactly
 * once, for that member.
 */
package app.household

import android.app.Application
import android.os.Looper
import app.videocall2.DispatcherHolder
import app.wallet.RepositoryHolderM
import app.wallet2.WalletService
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A household member's details show that member's wallet balance; a failed read shows 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HouseholdBalanceTest {

    private fun balanceOf(memberId: Int, answer: (Int) -> Resource<PaymentProfile>): Int? {
        val asked = mutableListOf<Int>()
        // Any method other than fetchPricing fails the test; each call records its first argument,
        // the member id, and returns a one-item flow of the chosen answer.
        val wallet = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
            if (method.name != "fetchPricing") error("not used: ${method.name}")
            asked += args[0] as Int
            flowOf(answer(args[0] as Int))
        } as WalletService
        val viewModel = HouseholdDetailsViewModel(RepositoryHolderM(wallet), DispatcherHolder())
        viewModel.init(memberId)
        // Up to 500 rounds of 20 ms, about ten seconds, because the view model may post from
        // another thread; a null result means no balance arrived.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.householdMemberBalance.value?.let {
                assertEquals(listOf(memberId), asked)
                return it
            }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun theMembersBalanceIsShown() {
        assertEquals(42, balanceOf(5) { Resource.Success(PaymentProfile(it, 42, "2024-01-01", 0, null)) })
    }

    @Test
    fun aFailedReadShowsZero() {
        // An ApiError still yields a balance of 0, not the null that would mean nothing was
        // posted.
        assertEquals(0, balanceOf(5) { Resource.ApiError(500, "down") })
    }
}
