/*
 * Static helpers for errors, addresses, network calls and files. Failed `Resource` values become
 * string-resource pairs through `toErrorMessage`, which both `getErrorMessage` and
 * `buildErrorContext` use. `executeCall` and `fetchRedirect` run a Retrofit `Call` on the calling
 * thread and wrap the outcome in a `NetworkResult`; any non-2xx response has its error body parsed
 * by `toErrorBody`. `fileUrl` and `cdnUrl` turn ids and paths into full addresses under
 * `ServiceUrls`. `unzip` and `copyAssets` write files to disk, and both send every byte through
 * `copyStream`.
 */
package app.util2

import android.content.res.AssetManager
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import com.telvero.android.R
import com.telvero.android.data.ErrorResponse
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.ErrorContext
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.util3.ErrorMessageResources
import app.ui.model.ErrorMessage
import app.net.ServiceUrls
import api.NetworkResult
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.SocketTimeoutException
import java.text.ParseException
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Objects
import java.util.zip.ZipFile
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * The app's own helpers for errors, file and CDN addresses, requests and files.
 */
class AppUtils {

    companion object {

        /** A value computed by [initializer] on first read, once. */
        @JvmStatic
        fun <T> newLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        @JvmStatic
        fun cdnUrl(path: String?): String {
            return if (path == null || !path.startsWith("http")) ServiceUrls.cdn + path else path
        }

        /** The CDN address of [path], as [cdnUrl]; null stays null. */
        @JvmStatic
        fun toCdnUrl(path: String?): String? = path?.let { cdnUrl(it) }

        /** The error message to show for a failed [resource], as [toErrorMessage]. */
        @JvmStatic
        fun getErrorMessage(resource: Resource<*>): ErrorMessage = toErrorMessage(resource)

        /** The download address of file [fileId], as [fileUrl]. */
        @JvmStatic
        fun buildFileUrl(suffix: String?, fileId: Int?): String? = fileUrl(suffix, fileId)

        /** Runs the Retrofit call made by [call] on this thread, as [executeCall], keeping its body type. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> executeRequest(call: () -> Call<T>): NetworkResult<T> = executeCall(call) as NetworkResult<T>

        /**
         * The fixed key "localOrGenericContextError" goes in the first argument slot and
         * `errorCode` in the second. These are the slots where `toErrorMessage` passes the API
         * error code and its context.
         */
        @JvmStatic
        fun createLocalizedError(errorCode: String?): ErrorMessage {
            return ErrorMessage(
                ErrorMessageResources.titleResId("localOrGenericContextError", errorCode),
                ErrorMessageResources.bodyResId("localOrGenericContextError", errorCode)
            )
        }

        /**
         * An `ApiError` gives its message and a `NetworkError` gives its exception's message,
         * which can be null. Any other resource gives an empty string.
         */
        @JvmStatic
        fun getResourceMessage(resource: Resource<*>): String? = when (resource) {
            is Resource.ApiError -> resource.message
            is Resource.NetworkError -> resource.exception.message
            else -> ""
        }

        /**
         * Both string ids are resolved with `context.getString`, and a missing body id gives an
         * empty subtitle. Any resource that is not an `ApiError` gets the code "errCodeNotFound".
         * Resources that are neither `ApiError` nor `NetworkError` throw inside `toErrorMessage`.
         */
        @JvmStatic
        fun buildErrorContext(resource: Resource<*>, context: Context): ErrorContext {
            val errorMsg = toErrorMessage(resource)
            val title = context.getString(errorMsg.titleResId)
            val bodyResId = errorMsg.bodyResId
            val subtitle = if (bodyResId == null) "" else context.getString(bodyResId)
            val errorCode = (resource as? Resource.ApiError)?.errorCode ?: "errCodeNotFound"
            return ErrorContext(title, subtitle, errorCode)
        }

        /**
         * Only `ApiError` and `NetworkError` are accepted; any other `Resource` subtype throws
         * `IllegalArgumentException`. API errors look up both ids from the error code and its
         * context.
         */
        @JvmStatic
        fun toErrorMessage(resource: Resource<*>): ErrorMessage {
            val errorMessage: ErrorMessage
            if (resource is Resource.ApiError) {
                errorMessage = ErrorMessage(
                    ErrorMessageResources.titleResId(resource.errorCode, resource.context),
                    ErrorMessageResources.bodyResId(resource.errorCode, resource.context)
                )
            } else {
                if (resource !is Resource.NetworkError) {
                    throw IllegalArgumentException()
                }
                val exception = resource.exception
                // The order of checks matters because `SocketTimeoutException` is itself an
                // `IOException`. A timeout therefore gets the timeout title, other IO failures get
                // the IO title, and anything else gets the "oops" title. Every `IOException`,
                // timeouts included, gets no body; other exceptions get the "something went wrong"
                // body.
                errorMessage = ErrorMessage(
                    if (exception is SocketTimeoutException) R.string.network_error_timeout_title
                    else if (exception is IOException) R.string.network_error_io_exception_title
                    else R.string.error_txt_oops,
                    if (exception is IOException) null else R.string.error_txt_something_went_wrong
                )
            }
            return errorMessage
        }

        /**
         * A null `fileId` gives null, and a null `suffix` adds nothing. For example, id 42 with
         * "/300x300" gives api + "v1/files/42/300x300".
         */
        @JvmStatic
        fun fileUrl(suffix: String?, fileId: Int?): String? {
            if (fileId == null) {
                return null
            }
            val path = suffix ?: ""
            return ServiceUrls.api + "v1/files/" + fileId + path
        }

        /**
         * `call` must return a Retrofit `Call`, or the cast throws `ClassCastException`. An
         * `IOException` while executing becomes `NetworkError`; other exceptions propagate.
         */
        @JvmStatic
        fun fetchRedirect(call: () -> Any?): NetworkResult<String> {
            val response: Response<*>
            try {
                response = (call() as Call<*>).execute()
            } catch (e: IOException) {
                return NetworkResult.NetworkError(e)
            }
            val rawResponse = response.raw()
            // Only a raw code of exactly 302 counts as a redirect. Its "Location" header is
            // returned, and `!!` throws if that header is absent.
            if (rawResponse.code == 302) {
                return NetworkResult.Success(rawResponse.headers["Location"]!!)
            }
            // A 2xx response fails this check with `IllegalStateException`. Any other status, such
            // as 301 or 404, becomes an `ApiError` carrying the raw code and the parsed error
            // body.
            check(!response.isSuccessful) { "getRedirectUrl must be used only for API returning 302 response code" }
            return NetworkResult.ApiError(response.raw().code, toErrorBody(response))
        }

        @JvmStatic
        fun thumbnailUrl(fileId: Int?): String? {
            return fileUrl("/300x300", fileId)
        }

        /** The 300x300 thumbnail address of file [fileId], as [thumbnailUrl]. */
        @JvmStatic
        fun getThumbnailUrl(fileId: Int?): String? = thumbnailUrl(fileId)

        /**
         * This returns null when there is no body, when the body is empty, or when reading or
         * parsing it fails. Otherwise it returns the `error` field of the parsed `ErrorResponse`.
         */
        @JvmStatic
        fun toErrorBody(response: Response<*>): com.telvero.android.data.Error? {
            val errorBody = response.errorBody()
            var error: com.telvero.android.data.Error? = null
            // `string()` reads the whole error body. An `IOException` while reading is treated the
            // same as having no body.
            val errorJson = try {
                if (errorBody != null) errorBody.string() else null
            } catch (e: IOException) {
                null
            }
            if (errorJson != null && errorJson.isNotEmpty()) {
                try {
                    // A new Moshi instance is built on every call. JsonDataException and IOException,
                    // including malformed JSON, are caught; other exceptions from parsing propagate.
                    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    val errorResponse = moshi.adapter(ErrorResponse::class.java).fromJson(errorJson)
                    if (errorResponse != null) {
                        error = errorResponse.error
                    }
                } catch (e: JsonDataException) {
                    // An unreadable error body leaves the error unset.
                } catch (e: IOException) {
                    // An unreadable error body leaves the error unset.
                }
            }
            return error
        }

        /**
         * The target directory is the archive path with ".zip" removed, so "/data/x/pack.zip"
         * unpacks into "/data/x/pack".
         */
        @JvmStatic
        @Throws(IOException::class)
        fun unzip(file: File) {
            val path = file.path
            val targetPath = if (path.endsWith(".zip")) path.substring(0, path.length - 4) else path
            val targetDir = File(targetPath)
            targetDir.mkdir()
            try {
                ZipFile(file).use { zipFile ->
                    val canonicalDir = targetDir.canonicalPath
                    val entries = zipFile.entries()
                    while (entries.hasMoreElements()) {
                        val entry = entries.nextElement()
                        var name = entry.name
                        val separator = File.separator
                        // A trailing separator is dropped so that a directory entry like "img/"
                        // resolves to the directory "img" itself.
                        if (name.endsWith(separator)) {
                            name = name.substring(0, name.length - separator.length)
                        }
                        val target = File(targetDir, name)
                        val canonicalTarget = target.canonicalPath
                        // Each entry's canonical path must be the target directory itself or lie
                        // under it. For example, "../evil" resolves outside and throws. Appending
                        // the separator stops a sibling such as "/data/x/pack2" from matching the
                        // prefix "/data/x/pack".
                        if (canonicalTarget != canonicalDir &&
                            !canonicalTarget.startsWith(canonicalDir + File.separator)
                        ) {
                            throw IOException("Entry is outside the target directory: " + entry.name)
                        }
                        if (!target.parentFile.exists()) {
                            // All missing parent directories are created.
                            target.parentFile.mkdirs()
                        }
                        // File entries are streamed out through `copyStream`, and directory
                        // entries are created as directories.
                        if (!entry.isDirectory) {
                            zipFile.getInputStream(entry).use { input ->
                                FileOutputStream(target).use { output ->
                                    copyStream(input, output)
                                }
                            }
                        } else {
                            target.mkdir()
                        }
                    }
                }
            } catch (e: IOException) {
                // Any IOException, including a rejected entry, ends extraction at that point.
                // Entries already written stay on disk, and the exception reaches the caller.
                println("FileUtils unzip error :" + e.message)
                throw e
            }
        }

        @JvmStatic
        fun buildQueryUrl(url: String, vararg parameters: Pair<String, String>): String =
            StringBuilder(url).append('?').apply {
                parameters.forEachIndexed { index, parameter ->
                    if (index != 0) append('&')
                    append(parameter.first).append('=').append(parameter.second)
                }
            }.toString()

        /**
         * `executeCall` runs the call on the calling thread. An `IOException` becomes
         * `NetworkError`, and other exceptions propagate. A 2xx response becomes `Success`,
         * carrying a null body as null. Any other status becomes an `ApiError` with the raw code
         * and the result of `toErrorBody`. `executeRequest` casts this result back to the call's
         * body type.
         */
        @JvmStatic
        fun executeCall(call: () -> Any?): NetworkResult<Any?> {
            val response: Response<*>
            try {
                response = (call() as Call<*>).execute()
            } catch (e: IOException) {
                return NetworkResult.NetworkError(e)
            }
            val result: NetworkResult<Any?>
            if (response.isSuccessful) {
                val body = response.body()
                result = if (body == null) NetworkResult.Success(null) else NetworkResult.Success(body)
            } else {
                result = NetworkResult.ApiError(response.raw().code, toErrorBody(response))
            }
            return result
        }

        /**
         * Data is copied in 10240-byte chunks until `read` returns -1. Closing the buffered
         * wrappers through `use` also closes the `input` and `output` streams passed in.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream?, output: FileOutputStream) {
            BufferedInputStream(input).use { bufferedInput ->
                BufferedOutputStream(output).use { bufferedOutput ->
                    val buffer = ByteArray(10240)
                    while (true) {
                        val read = bufferedInput.read(buffer)
                        if (read < 0) {
                            break
                        }
                        bufferedOutput.write(buffer, 0, read)
                    }
                }
            }
        }

        // Copies a single asset file, or recurses into the listed children of an asset folder.
        @JvmStatic
        @Throws(IOException::class)
        fun copyAssets(assets: AssetManager, targetDir: File, path: String, names: List<String>) {
            // An empty listing is treated as a single file. That file is copied to the same
            // relative path under `targetDir`, creating parent directories first; if they cannot
            // be created, an `IOException` is thrown.
            val children = assets.list(path)
            Objects.requireNonNull(children)
            if (children.size == 0) {
                val target = File(targetDir, path)
                val parentFile = target.parentFile
                if (!parentFile.exists() && !target.parentFile.mkdirs()) {
                    throw IOException("Failed to create $parentFile. Check if you have `write` permissions")
                }
                assets.open(path).use { input ->
                    FileOutputStream(target).use { output ->
                        copyStream(input, output)
                    }
                }
                return
            }
            // Only children whose names appear in `names` are visited. Each recursive call passes
            // that child's full listing as `names`, so below the first level everything is copied.
            // For example, ("web", ["css"]) copies all of web/css and nothing else under web.
            for (child in children) {
                if (names.contains(child)) {
                    val childPath = File(path, child).path
                    val grandChildren = assets.list(childPath)
                    Objects.requireNonNull(grandChildren)
                    copyAssets(assets, targetDir, childPath, Arrays.asList(*grandChildren))
                }
            }
        }

        /**
         * Children are deleted before their directory so that the directory is empty when its own
         * `delete` runs. The result of `delete` is not checked.
         */
        @JvmStatic
        fun deleteRecursively(file: File) {
            if (file.isDirectory) {
                val files = file.listFiles()
                for (child in files) {
                    deleteRecursively(child)
                }
            }
            file.delete()
        }

    }
}
