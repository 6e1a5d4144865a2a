package media

import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.file.media.MediaDownloader
import app.file.media.MediaToDeviceSaver
import app.parentAndKid
import app.util2.AppUtils
import com.telvero.android.TelveroApp
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.file.model.NewFile
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import upload.UploadFileUseCase

/**
 * Files as TelveroApp's modules move them: an upload registers the file (POST v1/files) and puts
 * its bytes to the upload URL it gets back; a download by id follows the API's redirect to the
 * file. A missing local file is refused before any request, and an unknown id is an API error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class FileTransferTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<TelveroApp>()

    @Test
    fun anUploadedFileDownloadsByItsId() = runBlocking {
        AppUnderTest.signIn(stub.parentAndKid().parent, AuthToken.Type.ADULT)
        val local = File(app.cacheDir, "upload.bin").apply { writeBytes(ByteArray(300) { it.toByte() }) }

        val uploaded = GlobalContext.get().get<UploadFileUseCase>()(local.path, NewFile(FileModel.Type.PHOTO, 10, 30, null, null))
        val id = (uploaded as Resource.Success).value

        val downloaded = GlobalContext.get().get<MediaDownloader>().download(AppUtils.fileUrl(null, id), MediaToDeviceSaver.MediaType.PHOTO)
        assertEquals(local.readBytes().toList(), (downloaded as Resource.Success).value.readBytes().toList())

        // An id the backend does not know is its error, not a file.
        val unknown = GlobalContext.get().get<MediaDownloader>().download(AppUtils.fileUrl(null, id + 1000), MediaToDeviceSaver.MediaType.PHOTO)
        assertEquals(404, (unknown as Resource.ApiError).code)
    }

    @Test
    fun aMissingLocalFileIsNotUploaded() = runBlocking {
        val result = GlobalContext.get().get<UploadFileUseCase>()(File(app.cacheDir, "none.bin").path, NewFile(FileModel.Type.PHOTO, 1, 1, null, null))
        assertTrue(result is Resource.NetworkError)
    }
}
