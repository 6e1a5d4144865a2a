/*
 * Immutable record of an image result: integer width, height and channels, plus a face PixelRect
 * and the Data buffer, all set once by the constructor. toString lists them in declaration order
 * between braces and relies on PixelRect and Data for their own text.
 */
package com.fenriro.sdk.portrait_match;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenriro.sdk.types.Data;
import com.fenriro.sdk.types.PixelRect;

/** @noinspection ALL*/
@Keep
public final  class PortraitMatchOutput {
    public final int width;
    public final int height;
    public final int channels;
    public final PixelRect faceRect;
    public final Data image;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PortraitMatchOutput").append("{");
        sb.append("width=").append(this.width);
        sb.append(",");
        sb.append("height=").append(this.height);
        sb.append(",");
        sb.append("channels=").append(this.channels);
        sb.append(",");
        sb.append("faceRect=").append(this.faceRect);
        sb.append(",");
        sb.append("image=").append(this.image);
        sb.append("}");
        return sb.toString();
    }

    public PortraitMatchOutput(int width,
                int height,
                int channels,
                @NonNull PixelRect faceRect,
                @NonNull Data image) {
        this.width = width;
        this.height = height;
        this.channels = channels;
        this.faceRect = faceRect;
        this.image = image;
    }

    public int getChannels() {
        return channels;
    }
    public PixelRect getFaceRect() {
        return faceRect;
    }
    public int getHeight() {
        return height;
    }
    public Data getImage() {
        return image;
    }
    public int getWidth() {
        return width;
    }
}
