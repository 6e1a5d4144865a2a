/*
 * Callback that receives the outcome of a SurfaceRequest and frees both the Surface and the
 * SurfaceTexture it holds, so neither outlives the request.
 */
package app.camera.zoom;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import androidx.core.util.Consumer;

public final class SurfaceReleaser implements Consumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(SurfaceTexture surfaceTexture, Surface surface) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    // releases both surfaces once the request reports its result
    @Override
    public final void accept(Object obj) {
        SurfaceRequest.Result result = (SurfaceRequest.Result) obj;
        // The Surface is released before its texture, whatever the result value is.
        this.surface.release();
        this.surfaceTexture.release();
    }
}
