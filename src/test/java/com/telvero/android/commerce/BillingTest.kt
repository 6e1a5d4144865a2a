/*
 * Drives the app's PurchaseFlow against StandInStore, whose products each test sets. The flow is
 * built over a Purchases client configured on a plain activity. An id that the store does not list
 * ends in an ApiError saying the product was not found. A listed subscription that the store
 * leaves unpaid ends in an ApiError with code errStore, and the access token fetched afterwards is
 * empty.
 */
package com.telvero.android.commerce

import android.app.Activity
import app.purchase.PurchaseFlow
import app.storeproduct.StoreProductRepositoryImpl
import app.storeproduct.mapper.ProductMapper
import app.storeproduct.mapper.TransactionMapper
import app.ui.helpers.ProductType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.StandInStore
import com.telvero.android.data.billing.model.RevenueCatInstance
import com.telvero.android.domain.Resource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Buying coins or the club through the store: the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own activity,
     * Purchases client and flow.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val purchases = Purchases.configure(PurchasesConfiguration.Builder(activity, "key").appUserID("7").build())
    private val store: PurchaseFlow = StoreProductRepositoryImpl(RevenueCatInstance(purchases), ProductMapper(), TransactionMapper())

    @After
    fun tearDown() = StandInStore.reset()

    @Test
    fun unknownProductIsNotBought() = runBlocking {
        val result = store.startPurchase(activity, ProductType.IAP, "coins_100")
        assertEquals("Product not found", (result as Resource.ApiError).message)
    }

    @Test
    fun purchaseIsNotCompleted() = runBlocking {
        // Without this listing, club_month would fail as unknown, as in the test above, and would
        // never reach the purchase step.
        StandInStore.products = listOf(
            com.revenuecat.purchases.models.StoreProduct("club_month", com.revenuecat.purchases.ProductType.SUBS, "$4.99", 4_990_000, "USD")
        )
        val result = store.startPurchase(activity, ProductType.SUB, "club_month")
        assertEquals("errStore", (result as Resource.ApiError).errorCode)
        assertTrue(store.fetchAccessToken(null).let { it is Resource.Success && it.data.isEmpty() })
    }
}
