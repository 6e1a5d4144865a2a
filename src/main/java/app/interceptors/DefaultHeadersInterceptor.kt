package app.interceptors

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import app.provider.VersionProvider
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import u50.e0_2
import u50.u_2
import u50.z_2
import z50.e_2

class DefaultHeadersInterceptor(
    private val context: Application,
    private val appInfoProvider: VersionProvider,
) : u_2 {
    /**
     * Read once per interceptor instance; it is also reused inside the user agent.
     */
    private val sdkVersion = Build.VERSION.SDK_INT

    private val appVersionCode by lazy {
        appInfoProvider.getVersionCode()
    }

    /**
     * Built once on first use, e.g. "pkg / 1.2(34); (maker; model; SDK 33; Android 13)";
     * "nameNotFound" stands in if the package lookup fails.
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

    override fun a(chain: e_2): e0_2 {
        // Computed per request, so a change of device time zone or daylight saving shows up on the
        // next call.
        val timeOffsetDiff = SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(System.currentTimeMillis())
        // Appends seconds to the formatted offset, e.g. "+05:30" becomes "+05:30:00".
        val timeZoneOffset = "$timeOffsetDiff:00"

        val builder = z_2.a_2(chain.e).apply {
            d("Content-Type", "application/json")
            d("User-Agent", userAgent)
            d("X-KZ-AppVersionCode", appVersionCode)
            d("X-KZ-DevicePlatform", "android")
            d("X-KZ-DeviceVersionCode", sdkVersion.toString())
            d("X-KZ-TimeZoneOffset", timeZoneOffset)
            d("X-KZ-TimeZoneIdentifier", TimeZone.getDefault().id)
            d("X-KZ-LocaleIdentifier", Locale.getDefault().toString())
        }

        return chain.c(builder.b())
    }
}
