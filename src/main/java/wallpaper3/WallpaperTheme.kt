/*
 * Groups the colors that style the chat screen: the timeline, sent and received bubbles and their
 * text, system messages, audio bars, timestamps, send-failure status and unread text. Each entry
 * is a Color2 that holds a hex string. DEFAULT supplies a complete set, and Wallpaper.DEFAULT uses
 * it as its theme.
 */
package wallpaper3

data class WallpaperTheme(
    val timelineTextColor: Color2,
    val timelineBorderColor: Color2,
    val timelineFillColor: Color2,

    val senderBubbleColor: Color2,
    val senderTextColor: Color2,

    val receiverBubbleColor: Color2,
    val receiverTextColor: Color2,

    val systemTextColor: Color2,
    val systemFillColor: Color2,
    val systemBorderColor: Color2,

    val audioBarColor: Color2,
    val timestampColor: Color2,
    val failureToSendStatusColor: Color2,
    val unreadTextColor: Color2
) {
    companion object {
        /**
         * Each literal already starts with '#', so fromHex keeps it unchanged. Sender and receiver
         * text share one value, and so do timeline text, system text and timestamp.
         */
        val DEFAULT = WallpaperTheme(
            timelineTextColor = Color2.Factory.fromHex("#9C9C9D"),
            timelineBorderColor = Color2.Factory.fromHex("#D9DBE0"),
            timelineFillColor = Color2.Factory.fromHex("#FFFFFF"),
            senderBubbleColor = Color2.Factory.fromHex("#EDE6FB"),
            senderTextColor = Color2.Factory.fromHex("#151618"),
            receiverBubbleColor = Color2.Factory.fromHex("#EFEFEF"),
            receiverTextColor = Color2.Factory.fromHex("#151618"),
            systemTextColor = Color2.Factory.fromHex("#9C9C9D"),
            systemFillColor = Color2.Factory.fromHex("#FFFFFF"),
            systemBorderColor = Color2.Factory.fromHex("#C9C9C9"),
            audioBarColor = Color2.Factory.fromHex("#2ED199"),
            timestampColor = Color2.Factory.fromHex("#9C9C9D"),
            failureToSendStatusColor = Color2.Factory.fromHex("#F1485B"),
            unreadTextColor = Color2.Factory.fromHex("#55C9FF")
        )
    }
}
