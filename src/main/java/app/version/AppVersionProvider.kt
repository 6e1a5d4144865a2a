/*
 * Looks up the installed package's version code through PackageManager and returns it as a string,
 * or a fixed fallback text when the package is not found.
 */
package app.version

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.provider.VersionProvider

class AppVersionProvider(application: Application) : VersionProvider {
    private val context: Context = application

    override fun getVersionCode(): String {
        val pm = context.packageManager
        var versionCode = "versionCodeNotFound"
        try {
            val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
            // API 28 added longVersionCode, which also holds the major version in its upper 32
            // bits; older releases have only the int versionCode.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // keep the fallback value
        }
        return versionCode
    }
}
