/*
 * TextureView carrying video width and height fields, both zero until assigned.
 */
package com.telvero.android.service.media.camera

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class CameraTextureView(ctx: Context, attrs: AttributeSet) :
    TextureView(ctx, attrs) {

    internal var videoWidth = 0
    internal var videoHeight = 0
}
