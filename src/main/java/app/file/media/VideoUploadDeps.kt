/*
 * Groups the repositories and preview creator that a video upload needs.
 */
package app.file.media

import app.files.FileRepository

class VideoUploadDeps(
    val fileRepository: FileRepository,
    val imageRepository: UploadImageFile,
    val uploader: PreviewBitmapCreator,
)
