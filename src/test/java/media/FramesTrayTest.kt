/*
 * Checks that the frames catalogue, read over Retrofit from a local backend stub's cdn/ path,
 * turns a 404 into an error and loads once the file is served. It checks this both straight from
 * FramesRepositoryImpl and through FramesViewModel. Each test first reads with no catalogue
 * served, then serves a one-frame JSON and reads again with the same object. A failure kept from
 * the first read would therefore break the second assertion.
 */
package media

import android.app.Application
import api.MarkupApi
import app.data.file.FramesRepositoryImpl
import app.editor.events.ResultState
import app.file.media.ProfileHolder
import app.frames.FetchFramesCoroutine
import app.frames.FramesViewModel
import app.videocall2.DispatcherHolder
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Frame
import com.telvero.android.domain.file.model.Frames
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub

/** The reviewer's frames tray reads the frames catalogue from the CDN; a failed read is tried again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FramesTrayTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own stub with no static
     * files, and tearDown stops it.
     */
    private val stub = BackendStub.start()
    /**
     * Retrofit needs a base URL that ends in a slash; the tests serve the catalogue under this
     * cdn/ base at assets/markups/frames.json.
     */
    private val markups = Retrofit.Builder()
        .baseUrl(stub.baseUrl + "cdn/")
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(MarkupApi::class.java)

    @After
    fun tearDown() = stub.stop()

    @Test
    fun framesLoadAfterAMissingCatalogue() = runBlocking {
        val repository = FramesRepositoryImpl(markups)
        val missing = repository.accountFlow().first()
        assertTrue(missing is Resource.ApiError && missing.code == 404)

        // The JSON holds exactly one frame, so single() in the next check fails if the list comes
        // back empty or with more than one entry.
        stub.putStaticFile("cdn/assets/markups/frames.json", "{\"frames\":[{\"id\":\"f1\",\"previewUrl\":\"p.png\"}]}".toByteArray())
        val loaded = repository.accountFlow().first() as Resource.Success<Frames>
        assertEquals("f1", loaded.value.frames.single().id)
    }

    @Test
    fun theTrayViewModelGetsTheFramesOrTheError() = runBlocking {
        val viewModel = FramesViewModel(DispatcherHolder(), ProfileHolder(FramesRepositoryImpl(markups)))
        FetchFramesCoroutine.fetchFrames(viewModel)
        assertTrue(viewModel.frames.value is ResultState.Error)

        stub.putStaticFile("cdn/assets/markups/frames.json", "{\"frames\":[{\"id\":\"f2\",\"previewUrl\":\"p.png\"}]}".toByteArray())
        FetchFramesCoroutine.fetchFrames(viewModel)
        assertEquals("f2", (viewModel.frames.value as ResultState.Success<Frame>).data.single().id)
    }
}
