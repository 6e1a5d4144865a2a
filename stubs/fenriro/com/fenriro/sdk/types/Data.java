/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. Bytes handed between the SDK and the app.
 */
package com.fenriro.sdk.types;

import java.nio.ByteBuffer;

public final class Data {
    public final ByteBuffer data;

    public Data(ByteBuffer data) {
        this.data = data;
    }

    public ByteBuffer getData() {
        return data;
    }
}
