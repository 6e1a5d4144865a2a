/*
 * Builds a user-agent string once, on first access, from the app's installed version name and the
 * Android release; toString returns that cached string.
 */
package app.audio

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

class UserAgentHolder(application: Application)
{
    val userAgent: Lazy<String> = lazy {

        val userAgent = "Lumetta"

        // If the package manager cannot find this app's own package, "?" stands in for the
        // version.
        val version = try
        {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        }
        catch (ignored: PackageManager.NameNotFoundException)
        {
            "?"
        }

        val osVersion = "${Build.VERSION.RELEASE}"

        "${userAgent}/${version} (Linux;Android ${osVersion}) ExoPlayerLib/2.12.2"
    }

    override fun toString() : String
    {
        return this.userAgent.value
    }
}
