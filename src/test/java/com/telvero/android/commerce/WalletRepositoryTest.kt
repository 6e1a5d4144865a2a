package com.telvero.android.commerce

import app.wallet.currency.CurrencyApi
import app.wallet.currency.CurrencyRepositoryImpl
import api.TelveroApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpServer
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.CurrencyTransferPayload
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The wallet's currency calls through CurrencyRepositoryImpl and Retrofit to a local server. */
class WalletRepositoryTest {
    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    private lateinit var repository: CurrencyRepositoryImpl

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/api/")
            requests += "${exchange.requestMethod} $path " + exchange.requestBody.readBytes().decodeToString()
            val (code, body) = when (path) {
                "v1/currency/profile" -> 200 to """{"userID":7,"balance":120,"updatedAt":"2026-01-01T00:00:00Z","subscriptionTier":0}"""
                "v1/currency/transfer" -> 200 to ""
                else -> 500 to """{"message":"server error"}"""
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
        }
        server.start()
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
        repository = CurrencyRepositoryImpl(retrofit.create(CurrencyApi::class.java), retrofit.create(TelveroApi::class.java))
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun ownBalanceIsRead() = runBlocking {
        val result = repository.fetchPurchases().first()
        assertEquals(120, (result as Resource.Success).data.balance)
    }

    @Test
    fun transferSendsAmountAndKids() = runBlocking {
        val result = repository.transferCurrency(CurrencyTransferPayload(listOf(3, 4), 25)).first()
        assertTrue(result is Resource.Success)
        assertEquals("POST v1/currency/transfer {\"targets\":[3,4],\"amount\":25}", requests.single())
    }

    @Test
    fun serverErrorIsApiError() = runBlocking {
        val result = repository.fetchPurchaseStatus(9).first()
        assertEquals(500, (result as Resource.ApiError).code)
        assertEquals("PUT v1/currency/request/9/dismiss ", requests.single())
    }
}
