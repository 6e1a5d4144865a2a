package gifs

import api.TelveroApi
import app.gifs2.GifInteractor
import app.parentAndKid
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gifs2.GifRepositoryImpl
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import stubs.backend.BackendStub

/**
 * Opening the chat's GIF tray: LoadGifsJob loads the GIF categories from the backend stand-in
 * through GifRepositoryImpl, in the backend's order; a refused request leaves the tray idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GifTrayTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    /** TelveroApi as the app builds it (scalars, then Moshi), sending [token] as its bearer. */
    private fun api(token: String): TelveroApi = Retrofit.Builder()
        .baseUrl(stub.baseUrl + "api/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build().create(TelveroApi::class.java)

    @Test
    fun trayShowsTheCategoriesInTheirOrder() {
        stub.addGifCategory("cats", 2)
        stub.addGifCategory("dogs", 1)
        val kid = stub.parentAndKid().kid
        val viewModel = GifTrayViewModel(GifInteractor(GifRepositoryImpl(api(kid))))

        runBlocking { LoadGifsJob(viewModel)() }

        val shown = viewModel.gifsLiveData.value as GifState.Success
        assertEquals(listOf("dogs", "cats"), shown.data.map { it.id })
    }

    @Test
    fun refusedRequestLeavesTheTrayIdle() {
        stub.addGifCategory("cats", 1)
        val viewModel = GifTrayViewModel(GifInteractor(GifRepositoryImpl(api("wrong"))))

        runBlocking { LoadGifsJob(viewModel)() }

        assertEquals(GifState.Idle, viewModel.gifsLiveData.value)
    }
}
