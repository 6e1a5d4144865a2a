/*
 * Wraps a FileStore so decodeBase64Image reaches it through fileStore.
 */
package app.file.media

class FileStoreHolder(val fileStore: FileStore)
