/*
 * Groups the left and right brow masks into one object with final fields. Each side is a
 * TransformedMaskByte carrying its own byte data and transform metadata.
 */
package com.fenriro.sdk.types;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Brows masks
 */

@Keep
public final class BrowsMask {
    /**
     * Left brow mask
     */
    public final TransformedMaskByte left;
    /**
     * Right brow mask
     */
    public final TransformedMaskByte right;

    /**
     * Stores both references as given. Nothing here checks for null despite the annotations, so a
     * null surfaces only when a caller dereferences it.
     */
    public BrowsMask(
            @NonNull TransformedMaskByte left,
            @NonNull TransformedMaskByte right
    ) {
        this.left = left;
        this.right = right;
    }

    @NonNull
    public TransformedMaskByte getLeft() {
        return this.left;
    }

    @NonNull
    public TransformedMaskByte getRight() {
        return this.right;
    }

    @Override
    public String toString() {
        return "BrowsMask{" +
                "left=" + left + "," +
                "right=" + right +
                "}";
    }
}
