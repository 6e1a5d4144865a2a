/*
 * Checks the sticker load through StickerRepositoryImpl over a CachedStickerSource backed by
 * BackendStub. Progress updates are collected until the flow completes, and then the source is
 * asked directly for what it holds. One case seeds one asset and one custom sticker; it expects
 * progress, then an empty update, and does not see assets added to the backend later. The other
 * case uses an unknown token and expects the run to end after the first update.
 */
package stickers2

import androidx.lifecycle.ViewModel
import app.api
import app.parentAndKid
import app.retrofit
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.CustomSticker
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stickers.StickerRepository
import stubs.backend.BackendStub
import usercontext.UserContextApi

/**
 * The sticker fetch an open chat follows: the repository loads the sticker assets and the custom
 * stickers from the backend stand-in, reports the fetches left with the share done, ends with an
 * empty update, and keeps what it loaded; a refused fetch ends the run early.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickerRepositoryTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own BackendStub, which
     * tearDown stops.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    private fun source(token: String) = CachedStickerSource(stub.api(token), stub.retrofit(token).create(UserContextApi::class.java))

    private fun progress(source: CachedStickerSource) = runBlocking {
        // toList only returns once the flow completes, so observe must finish. Any event other
        // than Updated fails the cast.
        StickerRepositoryImpl(source).observe(object : ViewModel() {}).toList().map { update -> (update as StickerRepository.Event.Updated).map { it.name to it.progress } }
    }

    @Test
    fun fetchReportsProgressAndKeepsTheStickers() {
        val kid = stub.parentAndKid().kid
        stub.addStickerAsset("s1", "stickers/cat.webp", "animals", 1)
        stub.retrofit(kid).create(UserContextApi::class.java)
            .saveUserContext("custom_stickers", UserContext("mine-1", "{\"url\":\"a.webp\"}")).execute()
        val source = source(kid)

        assertEquals(listOf(listOf("stickers" to 0, "custom_stickers" to 0), listOf("custom_stickers" to 50), emptyList()), progress(source))
        stub.addStickerAsset("s2", "stickers/dog.webp", "animals", 2)
        // s2 was added after the load, so getting only s1 back shows that the source answers from
        // what it kept rather than fetching again.
        assertEquals(listOf("s1"), (runBlocking { source.getStickers() } as Resource.Success).value.map { it.id })
        assertEquals(listOf(CustomSticker.Sticker("mine-1", "{\"url\":\"a.webp\"}")), (runBlocking { source.getCustomStickers() } as Resource.Success).value)
    }

    @Test
    fun refusedFetchEndsTheRunWithAnEmptyUpdate() {
        assertEquals(listOf(listOf("stickers" to 0, "custom_stickers" to 0), emptyList()), progress(source("wrong")))
    }
}
