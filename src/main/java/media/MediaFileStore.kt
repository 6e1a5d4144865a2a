package media

import app.file.media.FileStore

/**
 * The media file store (new photo and video files by type) under the name the capture screen's
 * view model asks Koin for.
 */
typealias MediaFileStore = FileStore
