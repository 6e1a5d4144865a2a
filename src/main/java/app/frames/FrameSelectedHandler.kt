package app.frames

import com.telvero.android.conversations.media_capture.frames.FramesFragment
import com.telvero.android.domain.file.model.Frame

/**
 * Item-click callback that smooth-scrolls the preview list to the tapped position and then shows
 * that frame in the fragment.
 */
class FrameSelectedHandler(

    private val fragment: FramesFragment) : Function2<Frame, Int, Unit> {

    override fun invoke(frame: Frame, index: Int) {
        val default_index = FramesFragment.Companion.DEFAULT_INDEX
        fragment.binding.framesPreviewList.smoothScrollToPosition(index)
        FramesFragment.Companion.showFrame(fragment, frame, index)
    }
}
