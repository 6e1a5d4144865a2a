/*
 * Implements FileRepository over two services: apiService creates files and resolves redirects,
 * and uploadService moves file content. Each call returns a Resource built by AppUtils helpers and
 * mapped to a domain type, a File or Unit.
 */
package app.data.file

import api.FileApi
import api.TelveroApi
import app.files.FileRepository
import app.util2.AppUtils
import com.telvero.android.data.file.model.toEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.NewFile
import com.telvero.android.domain.file.model.NewFileResponse
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.buffer
import okio.sink

class FileRepositoryImpl(val apiService: TelveroApi, val uploadService: FileApi) : FileRepository {


    override fun createFile(newFile: NewFile): Resource<NewFileResponse> {
        return AppUtils.executeRequest { apiService.createFile(newFile.toEntity()) }.map(ResponseMapper)
    }

    /**
     * Resolves url to a redirect target through apiService, downloads from that target with
     * uploadService, and writes the response bytes into file, returning the same File on success.
     */
    override fun uploadFile(file: File, url: String): Resource<File> {
        return try {
            val redirect = AppUtils.fetchRedirect { apiService.fetchFile(url) }.map(StringIdentity)
            // A failed redirect is turned into a Resource<File> error by mapError and returned, so
            // no download is tried.
            if (redirect !is Resource.Success) {
                return redirect.mapError()
            }
            AppUtils.executeRequest { uploadService.fetchFile(redirect.value) }.map {
                file.sink().buffer().use { sink -> sink.write(it.bytes()) }
                file
            }
        } catch (e: Throwable) {
            // Any exception from the lookups, the download or the file write becomes a fixed
            // ApiError with code 500.
            Resource.ApiError(500, "Could not download files (Internal app error)")
        }
    }

    override fun writeBytes(url: String, byteArray: ByteArray): Resource<Unit> {
        val requestBody = byteArray.toRequestBody()
        return AppUtils.executeRequest {
            uploadService.uploadFile(url, requestBody)
        }.map(UploadResultMapper)
    }

    override fun storeFile(file: File, url: String): Resource<Unit> {
        val requestBody = file.asRequestBody()
        return AppUtils.executeRequest {
            uploadService.uploadFile(url, requestBody)
        }.map(UnitResultMapper)
    }
}
