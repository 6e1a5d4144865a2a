/*
 * Adds a fixed set of headers to each outgoing request before passing it down the chain. The user
 * agent and app version code are computed once per interceptor instance, on first use, while the
 * time zone offset, time zone id and locale are read again for every request, so changes to device
 * settings show up on the next call.
 */
package app.interceptors

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import app.provider.VersionProvider
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response

class DefaultHeadersInterceptor(
    private val context: Application,
    private val appInfoProvider: VersionProvider,
) : Interceptor {
    private val sdkVersion = Build.VERSION.SDK_INT

    private val appVersionCode by lazy {
        appInfoProvider.getVersionCode()
    }

    /**
     * The package manager is queried only once; if the package cannot be found, the version name
     * part reads "nameNotFound".
     */
    private val userAgent by lazy {
        val versionName: String = context.packageManager.run {
            try {
                getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                "nameNotFound"
            }
        }

        "${context.packageName} / $versionName($appVersionCode); " +
            "(${Build.MANUFACTURER}; ${Build.MODEL}; SDK $sdkVersion; Android ${Build.VERSION.RELEASE})"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The offset text is formatted for the current instant, so a daylight saving change is
        // picked up; the header value is that text followed by ":00".
        val timeOffsetDiff = SimpleDateFormat("ZZZZZ", Locale.US).format(System.currentTimeMillis())
        val timeZoneOffset = "$timeOffsetDiff:00"

        val builder = chain.request().newBuilder().apply {
            // header() replaces any value already set under the same name, so these values
            // override headers from the caller.
            header("Content-Type", "application/json")
            header("User-Agent", userAgent)
            header("X-KZ-AppVersionCode", appVersionCode)
            header("X-KZ-DevicePlatform", "android")
            header("X-KZ-DeviceVersionCode", sdkVersion.toString())
            header("X-KZ-TimeZoneOffset", timeZoneOffset)
            header("X-KZ-TimeZoneIdentifier", TimeZone.getDefault().id)
            header("X-KZ-LocaleIdentifier", Locale.getDefault().toString())
        }

        return chain.proceed(builder.build())
    }
}
