/*
 * Immutable holder pairing a Data image with a JSON string. The constructor assigns both final
 * fields, the getters return them, and toString renders
 * "PortraitMatchBackendData{image=...,json=...}" using each field's own string form. Only json is
 * marked @NonNull, and androidx annotations are lint hints rather than runtime checks, so a null
 * for either argument is stored as is.
 */
package com.fenriro.sdk.portrait_match;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenriro.sdk.types.Data;

/** @noinspection ALL*/
@Keep
public final  class PortraitMatchBackendData {
    public final Data image;
    public final String json;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PortraitMatchBackendData").append("{");
        sb.append("image=").append(this.image);
        sb.append(",");
        sb.append("json=").append(this.json);
        sb.append("}");
        return sb.toString();
    }

    public PortraitMatchBackendData(Data image,
                @NonNull String json) {
        this.image = image;
        this.json = json;
    }

    public Data getImage() {
        return image;
    }
    public String getJson() {
        return json;
    }
}
