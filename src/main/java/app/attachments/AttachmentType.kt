package app.attachments

/**
 * The kinds of attachment the chat composer offers: camera capture, GIFs, stickers, games and
 * doodles.
 */
enum class AttachmentType { CAMERA, GIFS, STICKERS, GAMES, DOODLES }
