/*
 * Holds a FileRepository so that upload continuations can reach it through a single object.
 */
package app.file.media

import app.files.FileRepository

class UploadAudioFile(val repository: FileRepository)
