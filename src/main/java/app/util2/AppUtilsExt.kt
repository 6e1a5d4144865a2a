package app.util2

import api.NetworkResult
import app.ui.model.ErrorMessage
import com.telvero.android.domain.Resource
import retrofit2.Call

// The AppUtils helpers in the extension and top-level forms their callers use.

fun Resource<*>.getErrorMessage(): ErrorMessage = AppUtils.getErrorMessage(this)

fun String?.toCdnUrl(): String? = AppUtils.toCdnUrl(this)

fun buildFileUrl(suffix: String?, fileId: Int?): String? = AppUtils.buildFileUrl(suffix, fileId)

fun <T> executeRequest(call: () -> Call<T>): NetworkResult<T> = AppUtils.executeRequest(call)

/** The Compose colour of a theme colour given as "#RRGGBB" or "#AARRGGBB". */
fun toComposeColor(color: wallpaper3.Color2): androidx.compose.ui.graphics.Color =
    androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(color.hex))

/** Hands [value] to the live data at once on the main thread, else posts it (LiveEventUtils.emit). */
fun <T> androidx.lifecycle.MutableLiveData<T>.send(value: T) = app.ui.LiveEventUtils.emit(this, value)

/** The file-address helpers of [AppUtils] under the name the wallet's user selector calls them. */
typealias FileUrls = AppUtils
