package stickers.files

import storage.FileStore

/**
 * Reads the stickers the app keeps on the device through the app's shared [FileStore], which
 * downloads them; AppModule gives each injection point its own reader.
 */
class StickerFileReader(val fileStore: FileStore)
