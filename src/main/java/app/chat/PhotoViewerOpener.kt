/*
 * Opens the photo viewer by an action intent limited to this app's package, passing the viewer
 * arguments as an extra. requireContext throws if the fragment is not attached.
 */
package app.chat

import android.content.Intent
import com.telvero.android.conversations.chat.ChatFragment
import navargs.PhotoViewerArgs

internal class PhotoViewerOpener(
    private val fragment: ChatFragment
) : (PhotoViewerArgs) -> Unit {
    override fun invoke(args: PhotoViewerArgs) {
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent("com.telvero.android.photoviewer.open")
                .setPackage(context.packageName)
                .putExtra("extra-photo-viewer-args", args)
        )
    }
}
