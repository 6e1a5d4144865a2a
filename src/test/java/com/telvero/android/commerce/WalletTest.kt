/*
 * Robolectric tests for coin transfers and the household history, run through a
 * CurrencyRepositoryImpl whose Retrofit carries the parent's token. Each test instance starts a
 * BackendStub with a parent and a kid in the parent's family, and tearDown stops it. Transfers run
 * the TransferCurrency use case, and balances are read back through
 * GetHouseholdMemberPaymentProfile. History tests either wait for HistoryPageFragmentViewModel to
 * load from the stub or feed its TransactionsCollector directly.
 */
package com.telvero.android.commerce

import android.app.Application
import android.os.Looper
import api.TelveroApi
import app.retrofit
import app.videocall2.DispatcherHolder
import app.wallet.RepositoryHolderS
import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import app.wallet.currency.GetHouseholdMemberPaymentProfile
import app.wallet.currency.TransferCurrency
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.CurrencyTransactionItem
import com.telvero.android.domain.wallet.model.CurrencyTransferPayload
import com.telvero.android.wallet.household.model.HistoryItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import wallet.household.history.HistoryPageFragmentViewModel
import wallet.household.history.TransactionsCollector

/** A grown-up sends coins to a kid of the family and finds them in the kid's history, through the app's wallet data layer against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletTest {
    private val stub = BackendStub.start()
    private val parent = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    private val kid = synchronized(stub.state.lock) { stub.state.newUser("kid", parent.familyId) }
    private val token = synchronized(stub.state.lock) { stub.state.newToken(parent.id) }
    private val retrofit = stub.retrofit(token)
    private val wallet = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))

    @After
    fun tearDown() = stub.stop()

    @Test
    fun coinsReachTheKid() = runBlocking {
        stub.grantCoins(parent.id, 50)
        // Worked numbers: 50 granted, 20 sent to the one listed recipient, so the kid holds 20 and
        // the parent 50 - 20 = 30.
        assertTrue(TransferCurrency(wallet)(CurrencyTransferPayload(listOf(kid.id), 20)).first() is Resource.Success)
        assertEquals(20, (GetHouseholdMemberPaymentProfile(wallet)(kid.id).first() as Resource.Success).value.balance)
        assertEquals(30, (GetHouseholdMemberPaymentProfile(wallet)(parent.id).first() as Resource.Success).value.balance)
    }

    @Test
    fun transferBeyondTheBalanceIsRefused() = runBlocking {
        // With no coins granted, sending 20 exceeds the balance, and the error carries HTTP code
        // 402.
        val result = TransferCurrency(wallet)(CurrencyTransferPayload(listOf(kid.id), 20)).first()
        assertEquals(402, (result as Resource.ApiError).code)
    }

    @Test
    fun transferShowsInTheKidsHistoryUnderItsMonth() {
        stub.grantCoins(parent.id, 50)
        runBlocking { TransferCurrency(wallet)(CurrencyTransferPayload(listOf(kid.id), 20)).first() }
        val history = HistoryPageFragmentViewModel(DispatcherHolder(), RepositoryHolderS(wallet))

        // The fetch posts its result asynchronously; the loop below idles the main looper and
        // sleeps 20 ms, up to 500 times, until it loads.
        history.fetchTransactionsHistoryByRequesterId(kid.id)
        var state = history.state.value
        for (attempt in 1..500) {
            if (state is LoadableState.Success) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = history.state.value
        }
        val items = (state as LoadableState.Success).data
        // A month header comes before the records, and the only record is the 20-coin transfer,
        // whose amount is held as text.
        assertTrue(items[0] is HistoryItem.Date)
        assertEquals(listOf("20"), items.filterIsInstance<HistoryItem.HistoryRecord>().map { it.amount })
    }

    @Test
    fun theSameMonthOfTwoYearsGetsAHeaderEach() {
        val history = HistoryPageFragmentViewModel(DispatcherHolder(), RepositoryHolderS(wallet))
        runBlocking {
            // Emits a ready result straight into the collector, with no network: two items in the
            // same month of two different years.
            TransactionsCollector(history).emit(Resource.Success(listOf(
                CurrencyTransactionItem("1", 5, "2025-01-05T10:00:00Z"), CurrencyTransactionItem("2", 7, "2026-01-05T10:00:00Z"))))
        }
        val headers = (history.state.value as LoadableState.Success).data.filterIsInstance<HistoryItem.Date>()
        // Each year gets its own header, so grouping has to key on month and year together, not on
        // month alone.
        assertEquals(listOf("January, 2025", "January, 2026"), headers.map { it.label })
    }
}
