/*
 * Identity mapping that returns the given frames unchanged.
 */
package app.data.file

import com.telvero.android.domain.file.model.Frames

object FramesMapper : (Frames) -> Frames {
    override fun invoke(frames: Frames): Frames = frames
}
