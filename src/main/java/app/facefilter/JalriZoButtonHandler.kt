/*
 * Starts the open action within the app's own package, then finishes the hosting activity.
 */
package app.facefilter

import android.content.Intent

class JalriZoButtonHandler(private val fragment: AbstractFaceFilterFragment<*>) : () -> Unit {
    override operator fun invoke() {
        fragment.startActivity(Intent("com.telvero.jalrizo.open").setPackage(fragment.requireContext().packageName))

        fragment.requireActivity().finish()
    }
}
