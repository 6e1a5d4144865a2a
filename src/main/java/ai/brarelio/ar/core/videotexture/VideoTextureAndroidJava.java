/*
 * Decodes the first H.264 ("video/avc") track of an in-memory video into a GL texture, pacing
 * frames against elapsed time supplied by the caller. The constructor picks the track and decoder,
 * then posts setup to one handler thread shared by all instances, which creates native texture and
 * FBO objects, a SurfaceTexture and an asynchronous codec. Codec callbacks on that thread feed
 * extractor samples in and push decoded frames into frameQueue. update() drains that queue on the
 * caller's thread and renders the chosen frame, and the frame-available listener then copies it
 * into the FBO. setTimeRange seeks through restart, release posts teardown, and pause and finish
 * state is mirrored to the native object.
 */
package ai.brarelio.ar.core.videotexture;

import ai.brarelio.ar.ArUtils;
import ai.brarelio.ar.core.ByteArrayMediaDataSource;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

class VideoTextureAndroidJava {
    private static final String TAG = "VideoTextureAndroidJava";
    private static final String VIDEO_MIME = "video/avc";
    /**
     * Shared by every instance and created by the first constructor; setup, codec callbacks, frame
     * copies and teardown are all posted here, so they run one at a time in posting order.
     */
    private static Handler handler;
    private static HandlerThread handlerThread;
    private MediaCodec mediaCodec;
    private MediaFormat videoTrackMediaFormat;
    private final MediaExtractor mediaExtractor = new MediaExtractor();
    /**
     * Written by onOutputBufferAvailable on the decoder thread and polled by getNextFrame on the
     * caller's thread, hence the concurrent queue; its entries hold codec buffer indexes that a
     * flush invalidates.
     */
    private final ConcurrentLinkedQueue<OutputFrame> frameQueue = new ConcurrentLinkedQueue<>();
    private final int width;
    private final int height;
    private final String name;
    private final long nativeObject;
    private int videoTrackIndex = -1;
    private float frameRate = 30.0f;
    private long videoDurationUs = 0;
    /**
     * Microseconds per frame, for example 33333 at 30 fps; update treats a frame as current until
     * its timestamp plus this value.
     */
    private long frameDurationUs = 0;
    private long currentTimestampUs = 0;
    private long startTimestampUs = 0;
    /**
     * End of the playback window in microseconds; decoding stops at the first sample at or past
     * it. It starts as the full duration.
     */
    private long endTimestampUs = 0;
    private boolean isPaused = true;
    private final ByteArrayMediaDataSource videoFileSource;
    private long externalTextureNative = 0;
    private int externalTextureHandle = 0;
    private long fboNative = 0;
    private SurfaceTexture surfaceTexture = null;
    private Surface surface = null;
    private MediaCodec.BufferInfo currentBufferInfo = null;
    /**
     * End-of-stream marker with no buffer and a null bufferInfo; it is queued after the frame that
     * carries the end flag and is recognised by identity in update().
     */
    private final OutputFrame invalidBuffer = new OutputFrame();
    private boolean didFinishPlayback = false;
    /**
     * Set by release() so that late frame-available events skip the texture copy.
     */
    private boolean done = false;

    private native void setDidPlaybackFinishNative(long nativeObject, boolean didFinishPlayback);

    private native void setPausedNative(long nativeObject, boolean isPaused);

    public VideoTextureAndroidJava(String name, byte[] videoData, long nativeObject) {
        if (handlerThread == null) {
            Log.d(TAG, "creating handler thread");
            HandlerThread thread = new HandlerThread("Video decoder", -1);
            handlerThread = thread;
            thread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        this.videoFileSource = new ByteArrayMediaDataSource(videoData);
        this.name = name;
        this.nativeObject = nativeObject;
        try {
            this.mediaExtractor.setDataSource(this.videoFileSource);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Takes the first track whose mime matches video/avc ignoring case; other tracks are never
        // selected, and finding no match releases the extractor and throws.
        for (int trackIndex = 0; trackIndex < this.mediaExtractor.getTrackCount(); trackIndex++) {
            MediaFormat trackFormat = this.mediaExtractor.getTrackFormat(trackIndex);
            if (trackFormat.getString("mime").equalsIgnoreCase(VIDEO_MIME)) {
                this.videoTrackIndex = trackIndex;
                this.videoTrackMediaFormat = trackFormat;
                break;
            }
        }
        if (this.videoTrackIndex < 0) {
            this.mediaExtractor.release();
            throw new IllegalStateException(VideoTextureMathUtils.concatStrings(name, " video doesn't have video/avc track"));
        }
        this.width = this.videoTrackMediaFormat.getInteger("width");
        this.height = this.videoTrackMediaFormat.getInteger("height");
        // frame-rate may be stored as an int or a float; getInteger throws ClassCastException on a
        // float entry, which triggers the float read.
        try {
            this.frameRate = (float) this.videoTrackMediaFormat.getInteger("frame-rate");
        } catch (ClassCastException unused) {
            this.frameRate = this.videoTrackMediaFormat.getFloat("frame-rate");
        }
        // Example: 30 fps gives 33333 µs and 24 fps gives 41666 µs, truncated.
        this.frameDurationUs = (long) ((1.0d / ((double) this.frameRate)) * 1000000.0d);
        long durationUs = this.videoTrackMediaFormat.getLong("durationUs");
        this.videoDurationUs = durationUs;
        this.endTimestampUs = durationUs;
        // The list is built with ALL_CODECS and is only logged here; the decoder actually used is
        // whichever one findDecoderForFormat picks from the same list.
        MediaCodecList codecList = new MediaCodecList(1);
        for (MediaCodecInfo mediaCodecInfo : codecList.getCodecInfos()) {
            if (!mediaCodecInfo.isEncoder()) {
                for (String supportedType : mediaCodecInfo.getSupportedTypes()) {
                    if (supportedType.equalsIgnoreCase(VIDEO_MIME)) {
                        Log.d(TAG, ArUtils.newStringBuilder("codec name: ").append(mediaCodecInfo.getName()).toString());
                    }
                }
            }
        }
        try {
            this.mediaCodec = MediaCodec.createByCodecName(codecList.findDecoderForFormat(this.videoTrackMediaFormat));
        } catch (IOException e) {
            e.printStackTrace();
            this.mediaExtractor.release();
            throw new IllegalStateException(VideoTextureMathUtils.concatStrings(name, " could not create video decoder"), e);
        }
        this.mediaExtractor.selectTrack(this.videoTrackIndex);
        handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VideoTextureAndroidJava.this.initializeOnDecoderThread();
            }
        });
        // Busy-waits up to about 3000 ms for the first decoded frame and renders it, so the
        // texture shows frame one before playback; on timeout an empty BufferInfo with timestamp 0
        // is used instead.
        OutputFrame nextFrame = getNextFrame(true, 3000);
        if (nextFrame == null) {
            this.currentBufferInfo = new MediaCodec.BufferInfo();
            return;
        }
        MediaCodec.BufferInfo bufferInfo = nextFrame.bufferInfo;
        this.currentBufferInfo = bufferInfo;
        nextFrame.pushFrameToSurface();
    }

    // Creates the GL objects and starts the decoder; runs on the decoder thread.
    private void initializeOnDecoderThread() {
        Log.d(TAG, VideoTextureLogUtils.concatThree("createAndGetExternalTextureHandle ", this.name, " tid: ").append(Thread.currentThread().getName()).toString());
        // The native objects come first because the SurfaceTexture needs the texture handle and
        // configure needs the Surface built on it.
        this.externalTextureNative = createAndGetExternalTextureNativeObject(this.nativeObject);
        int textureHandle = getExternalTextureHandle(this.externalTextureNative);
        this.externalTextureHandle = textureHandle;
        this.fboNative = createAndGetFBONativeObject(this.nativeObject, this.width, this.height);
        SurfaceTexture texture = new SurfaceTexture(textureHandle);
        this.surfaceTexture = texture;
        this.surface = new Surface(texture);
        this.surfaceTexture.setDefaultBufferSize(this.width, this.height);
        // The listener runs on the decoder thread, the same thread that created the texture and
        // the FBO.
        this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
            public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
                VideoTextureAndroidJava.this.handleFrameAvailable(surfaceTexture);
            }
        }, handler);
        this.mediaCodec.configure(this.videoTrackMediaFormat, this.surface, (MediaCrypto) null, 0);
        this.mediaCodec.setCallback(new MediaCodecCallback(), handler);
        this.mediaCodec.start();
        Log.d(TAG, "created new video texture: " + this.name);
    }

    private void handleFrameAvailable(SurfaceTexture texture) {
        // updateTexImage latches the newest decoded frame into the external texture, and the
        // native blit then copies it into the FBO at the full video size.
        if (!this.done) {
            this.surfaceTexture.updateTexImage();
            blitExternalTextureToFBO(this.externalTextureNative, this.fboNative, this.width, this.height, 0);
        }
    }

    /**
     * With wait set, polls about once per millisecond for up to timeoutMs polls, so the real wait
     * can exceed timeoutMs; an interrupt is only printed and polling goes on. Returns null when
     * nothing arrived.
     */
    private OutputFrame getNextFrame(boolean wait, int timeoutMs) {
        if (wait) {
            int waitedMs = 0;
            do {
                OutputFrame frame = this.frameQueue.poll();
                if (frame != null) {
                    return frame;
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                waitedMs++;
            } while (waitedMs < timeoutMs);
            Log.d(TAG, "advanceNextFrame: frame queue empty for " + waitedMs + "ms - not advancing frame");
            return null;
        }
        OutputFrame frame = this.frameQueue.poll();
        if (frame != null) {
            return frame;
        }
        return null;
    }

    /**
     * Holds the same lock as onInputBufferAvailable so no sample is read during the seek. flush
     * invalidates the queued buffer indexes, so the queue is cleared; mode 0 seeks to the previous
     * sync frame, and the asynchronous codec needs start again after flush.
     */
    private synchronized void resetMediaCodec() {
        this.mediaCodec.flush();
        this.frameQueue.clear();
        this.mediaExtractor.seekTo(this.startTimestampUs, 0);
        this.mediaCodec.start();
    }

    private void restart() {
        if (!this.isPaused || this.currentTimestampUs != this.startTimestampUs) {
            setPaused(true);
            resetMediaCodec();
            // The first frame after the seek can lie before startTimestampUs, because seeking
            // lands on a sync frame: a start of 5000000 µs with a sync frame at 4800000 µs sets
            // the clock to 4800000. On a 500 ms timeout the clock is set to the start instead.
            OutputFrame nextFrame = getNextFrame(true, 500);
            if (nextFrame == null) {
                this.currentBufferInfo = new MediaCodec.BufferInfo();
                this.currentBufferInfo.presentationTimeUs = this.startTimestampUs;
                this.currentTimestampUs = this.startTimestampUs;
                return;
            }
            MediaCodec.BufferInfo bufferInfo = nextFrame.bufferInfo;
            this.currentBufferInfo = bufferInfo;
            this.currentTimestampUs = bufferInfo.presentationTimeUs;
            nextFrame.pushFrameToSurface();
        }
    }

    public void setTimeRange(long offsetMs, long durationMs) {
        setPaused(true);
        Log.d(TAG, this.name + " setTimeRange offset: " + offsetMs + "ms, duration: " + durationMs + "ms");
        // Times arrive in milliseconds and are stored in microseconds. A duration of 0 or less
        // means play to the end: for an 8000000 µs video, offset 2000 and duration 0 give
        // durationMs 18000 and endUs 20000000, which is clamped to 8010000.
        long startUs = offsetMs * 1000;
        if (durationMs <= 0) {
            durationMs = (this.videoDurationUs / 1000) + 10000;
        }
        long endUs = (durationMs * 1000) + startUs;
        long videoDurationUs = this.videoDurationUs;
        if (endUs > videoDurationUs) {
            endUs = videoDurationUs + 10000;
        }
        this.startTimestampUs = startUs;
        this.endTimestampUs = endUs;
        restart();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void update(long elapsedNs) {
        if (!this.isPaused) {
            // Nanoseconds become microseconds, truncated by the compound assignment: 16666667 ns
            // adds 16666 µs.
            this.currentTimestampUs += 0.001d * ((double) elapsedNs);
            OutputFrame outputFrame = null;
            // Skips frames the clock has passed: with frames at 0, 33333, 66666 and 99999, a frame
            // duration of 33333 and the clock at 100000, frames 33333 and 66666 are released
            // unrendered and 99999 is pushed to the surface.
            while (true) {
                MediaCodec.BufferInfo bufferInfo = this.currentBufferInfo;
                if (this.currentTimestampUs < bufferInfo.presentationTimeUs) {
                    break;
                }
                if (this.currentTimestampUs > this.endTimestampUs) {
                    Log.d(TAG, "update: END OF STREAM!!! 123");
                    setPaused(true);
                    setDidFinishPlayback(true);
                    return;
                }
                if (this.currentTimestampUs <= bufferInfo.presentationTimeUs + this.frameDurationUs) {
                    break;
                }
                if (outputFrame != null) {
                    if (this.isPaused) {
                        return;
                    }
                    outputFrame.releaseBuffer();
                }
                // Waits up to 30 ms for the next frame; if none arrives, returns with the skipped
                // frame already released and nothing new rendered.
                outputFrame = getNextFrame(true, 30);
                if (outputFrame == null) {
                    return;
                }
                if (this.invalidBuffer == outputFrame) {
                    Log.d(TAG, "update: END OF STREAM!!!");
                    setPaused(true);
                    setDidFinishPlayback(true);
                    return;
                }
                this.currentBufferInfo = outputFrame.bufferInfo;
            }
            // Only the last frame fetched is rendered; if the current frame still covers the
            // clock, nothing is fetched and nothing is pushed.
            if (outputFrame != null) {
                outputFrame.pushFrameToSurface();
            }
        }
    }

    public void release() {
        // Teardown is posted so that it runs on the decoder thread after any work already queued
        // there; the shared thread keeps running for other instances.
        handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VideoTextureAndroidJava.this.releaseOnDecoderThread();
            }
        });
        Log.d(TAG, ArUtils.newStringBuilder("release ").append(this.name).append(" tid: ").append(Thread.currentThread().getName()).toString());
        this.done = true;
    }

    private void releaseOnDecoderThread() {
        this.mediaExtractor.release();
        try {
            // stop can throw IllegalStateException depending on the codec state; it is caught so
            // that release and the surface teardown still run.
            this.mediaCodec.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        this.mediaCodec.release();
        this.surfaceTexture.release();
        this.surface.release();
        // Entries are dropped without releasing their buffers, since the codec that owned them has
        // just been released.
        this.frameQueue.clear();
    }

    public boolean didPlaybackFinish() {
        return this.didFinishPlayback;
    }

    public void setDidFinishPlayback(boolean didFinishPlayback) {
        this.didFinishPlayback = didFinishPlayback;
        setDidPlaybackFinishNative(this.nativeObject, didFinishPlayback);
    }

    public long getVideoDuration() {
        return this.videoDurationUs / 1000;
    }

    public boolean isPaused() {
        return this.isPaused;
    }

    public void setPaused(boolean isPaused) {
        // Unpausing also clears the finished flag, so a finished clip reports not finished once it
        // is restarted.
        this.isPaused = isPaused;
        setPausedNative(this.nativeObject, isPaused);
        if (!isPaused) {
            setDidFinishPlayback(false);
        }
    }

    /**
     * Unlike setPaused, this does not call setPausedNative, although unpausing still passes the
     * finish flag change to native code.
     */
    public void setPausedInternal(boolean isPaused) {
        this.isPaused = isPaused;
        if (!isPaused) {
            setDidFinishPlayback(false);
        }
    }

    private static native void blitExternalTextureToFBO(long externalTexture, long fbo, int width, int height, int option);

    private native long createAndGetExternalTextureNativeObject(long nativeObject);

    private native long createAndGetFBONativeObject(long nativeObject, int width, int height);

    private static native void callNativeLambda(long lambda);

    private native int getExternalTextureHandle(long externalTexture);

    private void clearFrameQueue() {
        while (!this.frameQueue.isEmpty()) {
            OutputFrame frame = this.frameQueue.poll();
            if (frame != null) {
                frame.releaseBuffer();
            }
        }
    }

    /**
     * Pairs a codec output buffer index with its BufferInfo; the buffer goes back through
     * pushFrameToSurface, which renders it and triggers onFrameAvailable, or through
     * releaseBuffer, which discards it.
     */
    public class OutputFrame {
        private MediaCodec.BufferInfo bufferInfo;
        private int bufferIndex;

        private void pushFrameToSurface() {
            try {
                VideoTextureAndroidJava.this.mediaCodec.releaseOutputBuffer(this.bufferIndex, true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        private void releaseBuffer() {
            try {
                VideoTextureAndroidJava.this.mediaCodec.releaseOutputBuffer(this.bufferIndex, false);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        private OutputFrame(int bufferIndex, MediaCodec.BufferInfo bufferInfo) {
            this.bufferInfo = bufferInfo;
            this.bufferIndex = bufferIndex;
        }

        /**
         * Used only for the invalidBuffer marker, so bufferIndex stays 0 and bufferInfo stays
         * null.
         */
        public OutputFrame() {
        }
    }

    /**
     * Runs the native callback on the decoder thread; before any instance has created the handler,
     * the lambda is dropped.
     */
    public static void dispatchNativeLambdaOnVideoDecoderThread(final long lambda) {
        Handler decoderHandler = handler;
        if (decoderHandler != null) {
            decoderHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    VideoTextureAndroidJava.callNativeLambda(lambda);
                }
            });
        }
    }

    public class MediaCodecCallback extends MediaCodec.Callback {
        @Override // android.media.MediaCodec.Callback
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        }

        public MediaCodecCallback() {
        }

        @Override // android.media.MediaCodec.Callback
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            synchronized (VideoTextureAndroidJava.this) {
                try {
                    ByteBuffer inputBuffer = VideoTextureAndroidJava.this.mediaCodec.getInputBuffer(index);
                    if (inputBuffer == null) {
                        Log.d(VideoTextureAndroidJava.TAG, VideoTextureAndroidJava.this.name + " onInputBufferAvailable: inputBuffer == null");
                        return;
                    }
                    int readSampleData = VideoTextureAndroidJava.this.mediaExtractor.readSampleData(inputBuffer, 0);
                    // A negative count means no samples remain; flag 4 is
                    // BUFFER_FLAG_END_OF_STREAM, sent with an empty buffer.
                    if (readSampleData < 0) {
                        VideoTextureAndroidJava.this.mediaCodec.queueInputBuffer(index, 0, 0, 0, 4);
                        return;
                    }
                    long sampleTime = VideoTextureAndroidJava.this.mediaExtractor.getSampleTime();
                    // Samples at or past endTimestampUs end the stream here, which is how the end
                    // set by setTimeRange takes effect in the decoder.
                    if (sampleTime >= VideoTextureAndroidJava.this.endTimestampUs) {
                        Log.d(VideoTextureAndroidJava.TAG, "onInputBufferAvailable: END OF STREAM!!");
                        VideoTextureAndroidJava.this.mediaCodec.queueInputBuffer(index, 0, 0, 0, 4);
                        return;
                    }
                    // If advance reports no next sample, this last sample carries the
                    // end-of-stream flag itself.
                    VideoTextureAndroidJava.this.mediaCodec.queueInputBuffer(index, 0, readSampleData, sampleTime, VideoTextureAndroidJava.this.mediaExtractor.advance() ? 0 : 4);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // android.media.MediaCodec.Callback
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            try {
                // Every output buffer is queued, the end-flagged one included, and the marker
                // follows only when flags equal exactly 4.
                VideoTextureAndroidJava.this.frameQueue.add(new OutputFrame(index, info));
                if (info.flags == 4) {
                    VideoTextureAndroidJava.this.frameQueue.add(VideoTextureAndroidJava.this.invalidBuffer);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override // android.media.MediaCodec.Callback
        public void onError(MediaCodec codec, MediaCodec.CodecException codecException) {
            Log.d(VideoTextureAndroidJava.TAG, VideoTextureAndroidJava.this.name + "MediaCodecCallback onError: " + codecException.getDiagnosticInfo());
        }
    }
}
