/*
 * Contract for a renderer that can say whether it has operations and can draw a frame stamped with
 * a presentation time.
 */
package render;

import video.VideoFrame;

public interface FrameRenderer {
    boolean hasOperations();

    void drawFrame(VideoFrame videoFrame, long presentationTime);
}
