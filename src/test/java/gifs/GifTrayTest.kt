/*
 * Builds GifTrayViewModel over GifInteractor and GifRepositoryImpl against BackendStub's api for
 * one user, runs LoadGifsJob once inside runBlocking, then reads gifsLiveData. Categories are
 * added with a number; with cats at 2 and dogs at 1 the tray must list dogs first, so the order
 * follows that number, not insertion. A token no user holds is refused and leaves the state Idle.
 */
package gifs

import app.gifs2.GifInteractor
import app.api
import app.parentAndKid
import gifs2.GifRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Opening the chat's GIF tray: LoadGifsJob loads the GIF categories from the backend stand-in
 * through GifRepositoryImpl, in the backend's order; a refused request leaves the tray idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GifTrayTest {

    /**
     * Each test instance starts its own stub, which tearDown stops.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()


    @Test
    fun trayShowsTheCategoriesInTheirOrder() {
        stub.addGifCategory("cats", 2)
        stub.addGifCategory("dogs", 1)
        val kid = stub.parentAndKid().kid
        val viewModel = GifTrayViewModel(GifInteractor(GifRepositoryImpl(stub.api(kid))))

        runBlocking { LoadGifsJob(viewModel)() }

        val shown = viewModel.gifsLiveData.value as GifState.Success
        assertEquals(listOf("dogs", "cats"), shown.data.map { it.id })
    }

    @Test
    fun refusedRequestLeavesTheTrayIdle() {
        stub.addGifCategory("cats", 1)
        // "wrong" belongs to no user, so the backend refuses the request.
        val viewModel = GifTrayViewModel(GifInteractor(GifRepositoryImpl(stub.api("wrong"))))

        runBlocking { LoadGifsJob(viewModel)() }

        assertEquals(GifState.Idle, viewModel.gifsLiveData.value)
    }
}
