/*
 * Click callback that looks up the frame at the given index in the adapter's current list and
 * shows it in the fragment.
 */
package app.frames

import com.telvero.android.conversations.media_capture.frames.FramesFragment

class FrameSelectHandler(
    private val adapter: FramesAdapter,
    private val fragment: FramesFragment
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // An index outside the current list throws IndexOutOfBoundsException.
        val selectedFrame = adapter.getCurrentList()[index]
        val companion = FramesFragment.Companion
        companion.showFrame(fragment, selectedFrame, index)
    }
}
