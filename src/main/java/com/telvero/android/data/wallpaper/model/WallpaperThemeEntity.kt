/*
 * Turns optional colour strings for a wallpaper theme into a WallpaperTheme, filling each absent
 * colour from WallpaperTheme.DEFAULT. toModel sends all fourteen fields through
 * makeWallpaperColorHexString, each paired with the same-named default field. A theme with no
 * fields set therefore yields only default colours.
 */
package com.telvero.android.data.wallpaper.model

import wallpaper3.Color2
import wallpaper3.WallpaperTheme

/**
 * All fields default to null so a partial theme can be built. Null means "use the default colour",
 * not "no colour".
 */
data class WallpaperThemeEntity(
    val timelineTextColor: String? = null,
    val timelineBorderColor: String? = null,
    val timelineFillColor: String? = null,
    val senderBubbleColor: String? = null,
    val receiverBubbleColor: String? = null,
    val audioBarColor: String? = null,
    val senderTextColor: String? = null,
    val receiverTextColor: String? = null,
    val timestampColor: String? = null,
    val failureToSendStatusColor: String? = null,
    val systemTextColor: String? = null,
    val systemFillColor: String? = null,
    val systemBorderColor: String? = null,
    val unreadTextColor: String? = null,
) {
    /**
     * Falls back to default only when colorHexString is null. An empty or malformed string is
     * still handed to Color2 with a '#' prepended. For example, "FF0000" becomes "#FF0000", and
     * "#FF0000" is kept as is.
     */
    private fun makeWallpaperColorHexString(
        colorHexString: String?,
        default: Color2,
    ): Color2 {
        // The '#' is added only when missing, so an already prefixed value is not doubled to
        // "##…".
        val processedColorHexString =
            colorHexString?.let { if (it.startsWith('#')) colorHexString else "#$colorHexString" }
        val color =
            processedColorHexString?.let {
                Color2(it)
            } ?: default

        return color
    }

    /**
     * Each colour is resolved on its own, so setting one field changes only that colour and leaves
     * the rest at their defaults.
     */
    fun toModel(): WallpaperTheme {
        // Read once, so every field's fallback comes from the same default theme value.
        val defaultTheme = WallpaperTheme.DEFAULT
        // Each argument pairs a field with its same-named default. Pairing one with the wrong
        // default field would silently swap that fallback colour.
        return WallpaperTheme(
            timelineTextColor =
                this.makeWallpaperColorHexString(
                    this.timelineTextColor,
                    defaultTheme.timelineTextColor,
                ),
            timelineBorderColor =
                this.makeWallpaperColorHexString(
                    this.timelineBorderColor,
                    defaultTheme.timelineBorderColor,
                ),
            timelineFillColor =
                this.makeWallpaperColorHexString(
                    this.timelineFillColor,
                    defaultTheme.timelineFillColor,
                ),
            senderBubbleColor =
                this.makeWallpaperColorHexString(
                    this.senderBubbleColor,
                    defaultTheme.senderBubbleColor,
                ),
            receiverBubbleColor =
                this.makeWallpaperColorHexString(
                    this.receiverBubbleColor,
                    defaultTheme.receiverBubbleColor,
                ),
            audioBarColor =
                this.makeWallpaperColorHexString(
                    this.audioBarColor,
                    defaultTheme.audioBarColor,
                ),
            senderTextColor =
                this.makeWallpaperColorHexString(
                    this.senderTextColor,
                    defaultTheme.senderTextColor,
                ),
            receiverTextColor =
                this.makeWallpaperColorHexString(
                    this.receiverTextColor,
                    defaultTheme.receiverTextColor,
                ),
            timestampColor =
                this.makeWallpaperColorHexString(
                    this.timestampColor,
                    defaultTheme.timestampColor,
                ),
            failureToSendStatusColor =
                this.makeWallpaperColorHexString(
                    this.failureToSendStatusColor,
                    defaultTheme.failureToSendStatusColor,
                ),
            systemTextColor =
                this.makeWallpaperColorHexString(
                    this.systemTextColor,
                    defaultTheme.systemTextColor,
                ),
            systemFillColor =
                this.makeWallpaperColorHexString(
                    this.systemFillColor,
                    defaultTheme.systemFillColor,
                ),
            systemBorderColor =
                this.makeWallpaperColorHexString(
                    this.systemBorderColor,
                    defaultTheme.systemBorderColor,
                ),
            unreadTextColor =
                this.makeWallpaperColorHexString(
                    this.unreadTextColor,
                    defaultTheme.unreadTextColor,
                ),
        )
    }
}
