/*
 * Drives the offscreen effect pipeline on one render thread by handling numbered messages against
 * a shared ChatDiffCallback, which holds the effect player, the loaded effect, the GL surfaces,
 * the framebuffer and the listener. Messages 1 and 2 load and unload an effect, 5 calls a method
 * on it, 6 sets the result listener, 7 swaps the display surface and 0 releases everything. Frames
 * arrive as a camera Image (3) or as FullImageData (4). Each frame is pushed to the player, drawn
 * offscreen, shown on any window surface, then read back and posted to the listener's thread.
 */
package app.offscreen;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.util.Size;

import com.fenriro.sdk.effect_player.CameraOrientation;
import com.fenriro.sdk.effect_player.EffectManager;
import com.fenriro.sdk.offscreen.BufferAllocator;
import com.fenriro.sdk.offscreen.ImageOrientation;
import com.fenriro.sdk.offscreen.ImageProcessedListener;
import com.fenriro.sdk.offscreen.ReleaseCallback;
import com.fenriro.sdk.types.FullImageData;

import gl.Framebuffer;
import gl.WindowSurface;

import java.nio.ByteBuffer;

import logging.LogUtil;

import threading.ReferenceHandler;

public final class RenderHandler extends ReferenceHandler {


    /**
     * A frame already in FullImageData form. releaseCallback runs once the frame has been drawn or
     * dropped, and dropIfPending lets another queued frame message take this one's place.
     */
    public static final class FrameMessage {
        public final FullImageData data;
        public final ReleaseCallback releaseCallback;
        public final long timestamp;
        public final boolean dropIfPending;

        public FrameMessage(FullImageData data, ReleaseCallback releaseCallback, long timeStamp, boolean dropIfPending) {
            this.data = data;
            this.releaseCallback = releaseCallback;
            this.timestamp = timeStamp;
            this.dropIfPending = dropIfPending;
        }
    }

    /**
     * A camera image with its orientation; message 3 closes the image on every path that reaches
     * it.
     */
    public static final class ImageMessage {
        public final Image image;
        public final ImageOrientation orientation;
        public final long timestamp;

        public ImageMessage(Image image, ImageOrientation orientation, long timestamp) {
            this.image = image;
            this.orientation = orientation;
            this.timestamp = timestamp;
        }
    }

    /**
     * The listener and the Handler on whose thread results are delivered; frames are read back
     * only when both are non-null.
     */
    public static final class ListenerMessage {
        public final ImageProcessedListener listener;
        public final Handler handler;

        public ListenerMessage(ImageProcessedListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }
    }

    /**
     * ReferenceHandler holds the callback, and each message fetches it again through getReferent.
     */
    public RenderHandler(ChatDiffCallback resultConsumer) {
        super(resultConsumer);
    }

    @Override
    public void handleMessage(Message msg) {
        // When the referent is gone, the message is logged and ignored.
        ChatDiffCallback chatDiffCallback = (ChatDiffCallback) getReferent();
        if (chatDiffCallback == null) {
            LogUtil.e("No render thread");
            return;
        }

        switch (msg.what) {
            case 1: {
                // msg.obj is the effect path. Loading needs both a player and its effect manager;
                // otherwise the message does nothing and effect keeps its value.
                String path = (String) msg.obj;
                if (chatDiffCallback.effectPlayer != null) {
                    EffectManager mgr = chatDiffCallback.effectPlayer.effectManager();
                    if (mgr != null) {
                        chatDiffCallback.effect = mgr.load(path);
                    }
                }

                break;
            }

            case 2: {
                // effect is cleared only when the manager is available and the unload ran; with no
                // manager it keeps its value.
                if (chatDiffCallback.effectPlayer != null
                        && chatDiffCallback.effect != null) {
                    EffectManager mgr = chatDiffCallback.effectPlayer.effectManager();
                    if (mgr != null) {
                        mgr.unload(chatDiffCallback.effect);
                        chatDiffCallback.effect = null;
                    }
                }

                break;
            }

            case 3: {
                ImageMessage imageMsg = (ImageMessage) msg.obj;
                final Image image = imageMsg.image;
                final ImageOrientation imageOrientation = imageMsg.orientation;
                // The format is read before any close, so it can still be reported with the result
                // later.
                int pixelFormat = image.getFormat();
                final long timestamp = imageMsg.timestamp;
                // Without a player the image is closed at once, so it is freed rather than held.
                if (chatDiffCallback.effectPlayer == null) {
                    image.close();
                    break;
                }

                int width = image.getWidth();
                int height = image.getHeight();
                int outWidth;
                int outHeight;
                // Quarter turns swap the configured frame size: with frameWidth 1280 and
                // frameHeight 720, angles 0 and 180 give 1280x720, while 90 and 270 give 720x1280.
                if (imageOrientation.getImageOrientationAngle() % 180 == 0) {
                    outWidth = chatDiffCallback.frameWidth;
                    outHeight = chatDiffCallback.frameHeight;
                } else {
                    outWidth = chatDiffCallback.frameHeight;
                    outHeight = chatDiffCallback.frameWidth;
                }

                // The player's surface and effect size are reset and playback restarted only when
                // the angle differs from the last frame's, not on every frame.
                if (chatDiffCallback.lastOrientationAngle != imageOrientation.getImageOrientationAngle()) {
                    chatDiffCallback.effectPlayer.surfaceChanged(
                            outWidth,
                            outHeight
                    );

                    EffectManager manager = chatDiffCallback.effectPlayer.effectManager();
                    if (manager != null) {
                        manager.setEffectSize(outWidth, outHeight);
                    }

                    chatDiffCallback.effectPlayer.playbackPlay();
                    chatDiffCallback.lastOrientationAngle = imageOrientation.getImageOrientationAngle();
                }

                int orientation = imageOrientation.getImageOrientationAngle();
                int mirrorAxis = imageOrientation.getAccelerometerDeviceOrientation();
                boolean isMirror = imageOrientation.isRequireMirroring();
                // Extra rotation derived from the image angle, the accelerometer angle and mirroring
                int rotateValue = 0;
                // Traced: orientation 90 with axis 90 gives 90, and the mirror flag or orientation
                // 270 each negate it; axis 270 starts from -90 instead. Orientation 90 with axis
                // 0, or 270 with axis 180, gives 180; any other axis gives 0.
                if (orientation == 90 || orientation == 270) {
                    if (mirrorAxis == 90 || mirrorAxis == 270) {
                        int mirrorFactor = 1;
                        if (isMirror) {
                            mirrorFactor *= -1;
                        }
                        if (orientation == 270) {
                            mirrorFactor *= -1;
                        }
                        rotateValue = 90;
                        if (mirrorAxis != 90) {
                            rotateValue = -90;
                        }
                        rotateValue = mirrorFactor * rotateValue;
                    } else if (!(mirrorAxis == 180 && orientation == 270) && (mirrorAxis != 0 || orientation != 90)) {
                        rotateValue = 0;
                    } else {
                        rotateValue = 180;
                    }
                } else if (orientation == 0 || orientation == 180) {
                    if (mirrorAxis == 0 || mirrorAxis == 180) {
                        int mirrorFactor = 1;
                        if (isMirror) {
                            mirrorFactor *= -1;
                        }

                        if (orientation == 180) {
                            mirrorFactor *= -1;
                        }

                        rotateValue = 90;
                        if (mirrorAxis != 0) {
                            rotateValue = -90;
                        }
                        rotateValue = mirrorFactor * rotateValue;
                    } else if (!(mirrorAxis == 270 && orientation == 0) && (mirrorAxis != 90 || orientation != 180)) {
                        rotateValue = 0;
                    } else {
                        rotateValue = 180;
                    }
                }

                CameraOrientation cameraOrientation;
                // default shares case 0, so any angle outside the four quarter turns becomes
                // DEG_0.
                switch (orientation) {
                    default:
                    case 0:
                        cameraOrientation = CameraOrientation.DEG_0;
                        break;
                    case 90:
                        cameraOrientation = CameraOrientation.DEG_90;
                        break;
                    case 180:
                        cameraOrientation = CameraOrientation.DEG_180;
                        break;
                    case 270:
                        cameraOrientation = CameraOrientation.DEG_270;
                        break;
                }

                FullImageData.Orientation fullImageOrientation =
                        new FullImageData.Orientation(cameraOrientation,
                                isMirror, rotateValue);

                // Planes 0 to 2 are read directly, so the image must have three planes, as
                // YUV_420_888 does; each plane keeps its own row and pixel stride.
                Image.Plane[] planes = image.getPlanes();

                FullImageData data = new FullImageData(
                        new Size(width, height),
                        planes[0].getBuffer(),
                        planes[1].getBuffer(),
                        planes[2].getBuffer(),
                        planes[0].getRowStride(),
                        planes[1].getRowStride(),
                        planes[2].getRowStride(),
                        planes[0].getPixelStride(),
                        planes[1].getPixelStride(),
                        planes[2].getPixelStride(),
                        fullImageOrientation
                );

                chatDiffCallback.effectPlayer.pushFrameWithNumber(
                        data,
                        timestamp
                );
                // The image is closed only after the push because data refers to its plane
                // buffers.
                image.close();

                // The offscreen surface is made current before any GL call, so the framebuffer
                // work targets its context.
                chatDiffCallback.offscreenSurface.makeCurrent();

                // The framebuffer is reused while its size matches; otherwise it is released and
                // rebuilt, so a rotation change costs one reallocation.
                if (chatDiffCallback.framebuffer != null) {
                    if (chatDiffCallback.framebuffer.width != outWidth
                            || chatDiffCallback.framebuffer.height != outHeight) {
                        chatDiffCallback.framebuffer.release();
                        chatDiffCallback.framebuffer = Framebuffer.create(
                                outWidth,
                                outHeight
                        );
                    }
                } else {
                    chatDiffCallback.framebuffer = Framebuffer.create(
                            outWidth,
                            outHeight
                    );
                }

                Framebuffer processTexture = chatDiffCallback.framebuffer;
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, processTexture.framebufferId);
                GLES20.glViewport(0, 0, outWidth, outHeight);

                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                // draw is called again until it returns a non-negative value; the loop has no
                // limit and no wait.
                while (chatDiffCallback.effectPlayer.draw() < 0) {
                }

                chatDiffCallback.updateOrientation(imageOrientation, outWidth, outHeight);

                if (chatDiffCallback.windowSurface != null) {
                    chatDiffCallback.windowSurface.makeCurrent();

                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // The window gets a square viewport on the larger side, so a 720x1280 output
                    // is drawn into 1280x1280.
                    final int side = Math.max(outWidth, outHeight);
                    GLES20.glViewport(0, 0, side, side);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                    chatDiffCallback.textureRenderer.draw(processTexture.textureId, ChatDiffCallback.TEXTURE_MATRIX);

                    // For timestamp 1003 and rotation index 1, 1003 & ~3 gives 1000 and the OR
                    // gives 1001, so the reported time moves by at most 3 units.
                    long time = timestamp & ~3L; // clear the two low bits
                    time |= imageOrientation.getRotationIndex(); // store the rotation index in them

                    EGLExt.eglPresentationTimeANDROID(
                            (EGLDisplay) chatDiffCallback.windowSurface.eglCore.display,
                            chatDiffCallback.windowSurface.eglSurface, time);
                    // swapBuffers hands the frame to the surface's consumer with that presentation
                    // time.
                    chatDiffCallback.windowSurface.swapBuffers();
                }


                Handler listenerHandler = chatDiffCallback.listenerHandler;
                final ImageProcessedListener listener = chatDiffCallback.imageProcessedListener;
                // Readback runs only when message 6 has set both a listener and its handler.
                if (listenerHandler != null && listener != null) {
                    // Two bytes per input pixel, so a 1280x720 image needs 1,843,200 bytes; the
                    // size comes from the image, not from the possibly swapped output size.
                    int bytes = width * 2 * height;
                    final ByteBuffer buffer;
                    BufferAllocator allocator = chatDiffCallback.bufferAllocator;
                    // A caller-supplied allocator is used when set; otherwise a direct buffer is
                    // allocated.
                    if (allocator != null) {
                        buffer = allocator.allocateBuffer(bytes);
                    } else {
                        buffer = ByteBuffer.allocateDirect(bytes);
                    }

                    ActivitiesAnalyticsInteractor readPixelsEffectOffscreen = chatDiffCallback.getPixelReader(width, height);
                    int textureId = processTexture.textureId;
                    readPixelsEffectOffscreen.readPixels(
                            textureId, buffer, (float[]) imageOrientation.a[imageOrientation.c].y,
                            imageOrientation.a[imageOrientation.c].x
                    );

                    // When the debug options select this frame, the buffer is also saved by
                    // treating it as YUV with a row stride equal to the width, which gives a gray
                    // image of its first width*height bytes.
                    if (chatDiffCallback.debugOptions.isSaveFrame(chatDiffCallback.frameNumber)) {
                        FrameDumper.saveDebugFrame(chatDiffCallback.context, ImageFormat.YUV_420_888, buffer, width, height, width,
                                "texture.jpg", chatDiffCallback.frameNumber, imageOrientation);
                    }

                    // The runnable carries the format read at the start, and the buffer is handed
                    // over as is.
                    listenerHandler.post(new ImageResultRunnable(
                            listener,
                            width,
                            height,
                            pixelFormat,
                            timestamp,
                            imageOrientation,
                            buffer
                    ));
                }

                // Unbinding sends later drawing to the default framebuffer instead of the
                // offscreen texture.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                // frameNumber counts frames that reached the end of processing, and the debug save
                // choice is keyed on it.
                chatDiffCallback.frameNumber++;

                break;
            }

            case 4: {
                FrameMessage frameMessage = (FrameMessage) msg.obj;
                // Drop this frame when another one is already queued and dropping is allowed
                if (hasMessages(4) && frameMessage.dropIfPending) {
                    // A dropped frame still gets its release callback, so the caller gets its data
                    // back.
                    if (frameMessage.releaseCallback != null) {
                        frameMessage.releaseCallback.onRelease();
                    }
                    break;
                }
                final FullImageData fullImageData = frameMessage.data;
                final ReleaseCallback releaseCallback = frameMessage.releaseCallback;
                final long timestamp = frameMessage.timestamp;
                // Without a player the data is released and nothing is drawn.
                if (chatDiffCallback.effectPlayer == null) {
                    if (releaseCallback != null) {
                        releaseCallback.onRelease();
                    }
                    break;
                }

                final Size imageSize;

                boolean isTransposed;
                // Quarter turns mark the data as transposed, so a 1280x720 frame at DEG_90 yields
                // a 720x1280 output.
                if (fullImageData.getOrientation().getCameraOrientation() == CameraOrientation.DEG_90
                        || fullImageData.getOrientation().getCameraOrientation() == CameraOrientation.DEG_270) {
                    isTransposed = true;
                } else {
                    isTransposed = false;
                }

                int orientation;
                CameraOrientation cameraOrientation = fullImageData.getOrientation().getCameraOrientation();
                CameraOrientation tmpOrientation = cameraOrientation;

                // default shares DEG_0, so any other enum value maps to angle 0.
                switch (tmpOrientation) {
                    default:
                    case DEG_0:
                        orientation = 0;
                        break;
                    case DEG_90:
                        orientation = 90;
                        break;
                    case DEG_180:
                        orientation = 180;
                        break;
                    case DEG_270:
                        orientation = 270;
                        break;
                }

                imageSize = fullImageData.getSize();
                final int outWidth = isTransposed
                        ? imageSize.getHeight()
                        : imageSize.getWidth();
                final int outHeight = isTransposed
                        ? imageSize.getWidth()
                        : imageSize.getHeight();

                // Unlike message 3, the reset here is keyed on the output size stored in
                // surfaceWidth and surfaceHeight, not on the angle.
                if (chatDiffCallback.surfaceWidth != outWidth
                        || chatDiffCallback.surfaceHeight != outHeight) {

                    EffectManager mgr = chatDiffCallback.effectPlayer.effectManager();
                    if (mgr != null) {
                        mgr.setEffectSize(outWidth, outHeight);
                    }

                    chatDiffCallback.surfaceWidth = outWidth;
                    chatDiffCallback.surfaceHeight = outHeight;

                    chatDiffCallback.effectPlayer.surfaceChanged(outWidth, outHeight);
                    chatDiffCallback.effectPlayer.playbackPlay();
                }

                chatDiffCallback.effectPlayer.pushFrameWithNumber(
                        fullImageData,
                        timestamp
                );

                chatDiffCallback.offscreenSurface.makeCurrent();

                if (chatDiffCallback.framebuffer != null) {
                    if (chatDiffCallback.framebuffer.width != outWidth
                            || chatDiffCallback.framebuffer.height != outHeight) {
                        chatDiffCallback.framebuffer.release();
                        chatDiffCallback.framebuffer = Framebuffer.create(
                                outWidth,
                                outHeight
                        );
                    }
                } else {
                    chatDiffCallback.framebuffer = Framebuffer.create(
                            outWidth,
                            outHeight
                    );
                }

                Framebuffer processTexture = chatDiffCallback.framebuffer;
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, processTexture.framebufferId);
                GLES20.glViewport(0, 0, outWidth, outHeight);

                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                while (chatDiffCallback.effectPlayer.draw() < 0) {
                }

                // The release callback runs only after push and draw, so the caller's data stays
                // untouched until drawing ends.
                if (releaseCallback != null) {
                    releaseCallback.onRelease();
                }

                // The orientation for display and readback is built from the angle alone through
                // getForBufferFrame.
                ImageOrientation imageOrientation = ImageOrientation.getForBufferFrame(orientation);
                chatDiffCallback.updateOrientation(imageOrientation, outWidth, outHeight);

                // Unlike message 3, no presentation time is set before the swap.
                if (chatDiffCallback.windowSurface != null) {
                    chatDiffCallback.windowSurface.makeCurrent();
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    final int side = Math.max(outWidth, outHeight);
                    GLES20.glViewport(0, 0, side, side);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    chatDiffCallback.textureRenderer.draw(processTexture.textureId, ChatDiffCallback.TEXTURE_MATRIX);
                    chatDiffCallback.windowSurface.swapBuffers();
                }

                Handler listenerHandler = chatDiffCallback.listenerHandler;
                final ImageProcessedListener listener = chatDiffCallback.imageProcessedListener;
                if (listenerHandler != null && listener != null) {
                    final Size size = fullImageData.getSize();
                    // The buffer size follows the input size at two bytes per pixel, as in message
                    // 3.
                    int bytes = size.getWidth() * 2 * size.getHeight();

                    final ByteBuffer buffer;
                    BufferAllocator allocator = chatDiffCallback.bufferAllocator;
                    if (allocator != null) {
                        buffer = allocator.allocateBuffer(bytes);
                    } else {
                        buffer = ByteBuffer.allocateDirect(bytes);
                    }

                    ActivitiesAnalyticsInteractor readPixelsEffectOffscreen = chatDiffCallback.getPixelReader(
                            size.getWidth(), size.getHeight()
                    );
                    int textureId = processTexture.textureId;
                    readPixelsEffectOffscreen.readPixels(
                            textureId, buffer, (float[]) imageOrientation.a[imageOrientation.c].y,
                            imageOrientation.a[imageOrientation.c].x
                    );

                    if (chatDiffCallback.debugOptions.isSaveFrame(chatDiffCallback.frameNumber)) {
                        FrameDumper.saveDebugFrame(chatDiffCallback.context, ImageFormat.YUV_420_888, buffer,
                                fullImageData.getSize().getWidth(), fullImageData.getSize().getHeight(),
                                fullImageData.getSize().getWidth(), "texture.jpg", chatDiffCallback.frameNumber,
                                imageOrientation);
                    }

                    // SizedResultRunnable reads the pixel format from fullImageData only when it
                    // runs on the listener's thread.
                    listenerHandler.post(new SizedResultRunnable(
                            listener,
                            size,
                            fullImageData,
                            timestamp,
                            imageOrientation,
                            buffer
                    ));
                }

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                chatDiffCallback.frameNumber++;

                break;
            }

            case 5: {
                // msg.obj pairs a method name with a JSON string; nothing happens when no effect
                // is loaded.
                Pair<String, String> callMethodData = (Pair<String, String>) msg.obj;
                final String method = callMethodData.first;
                final String json = callMethodData.second;
                if (chatDiffCallback.effect != null) {
                    chatDiffCallback.effect.callJsMethod(
                            method,
                            json
                    );
                }

                break;
            }

            case 6: {
                ListenerMessage listenerMsg = (ListenerMessage) msg.obj;
                ImageProcessedListener listener = listenerMsg.listener;
                Handler listenerThread = listenerMsg.handler;
                // Passing a null listener or handler turns off readback for later frames.
                chatDiffCallback.imageProcessedListener = listener;
                chatDiffCallback.listenerHandler = listenerThread;
                break;
            }

            case 7: {
                SurfaceTexture surfaceTexture = (SurfaceTexture) msg.obj;
                // The old window surface is released before it is replaced or cleared, so at most
                // one is held.
                if (chatDiffCallback.windowSurface != null) {
                    chatDiffCallback.windowSurface.release();
                }
                if (surfaceTexture == null) {
                    chatDiffCallback.windowSurface = null;
                } else {
                    surfaceTexture.setDefaultBufferSize(chatDiffCallback.frameWidth, chatDiffCallback.frameWidth);
                    chatDiffCallback.windowSurface = new WindowSurface(
                            chatDiffCallback.eglCore,
                            surfaceTexture
                    );
                }

                break;
            }

            case 0: {
                // Message 0 hands teardown to the callback's release.
                chatDiffCallback.release();
                break;
            }

            default: {
                // Any other code throws, so an unknown message fails loudly on the render thread.
                throw new RuntimeException(ai.brarelio.ar.f_2.h("unknown message ").append(msg.what).toString());
            }
        }
    }
}
