/*
 * Finishes the fragment's host activity; does nothing while the fragment has no activity.
 */
package app.media.review

import com.telvero.android.conversations.media_capture.MediaCaptureFragment

internal class FinishActivityAction(
    private val fragment: MediaCaptureFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
