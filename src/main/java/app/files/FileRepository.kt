/*
 * Declares file creation, upload, byte-writing and storage operations that report their outcomes
 * as a Resource instead of through a suspend call or a flow.
 */
package app.files

import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.NewFile
import com.telvero.android.domain.file.model.NewFileResponse
import java.io.File

interface FileRepository {
    fun createFile(newFile: NewFile): Resource<NewFileResponse>
    fun uploadFile(file: File, path: String): Resource<File>
    fun writeBytes(fileLocalUrl: String, data: ByteArray): Resource<Unit>
    fun storeFile(file: File, path: String): Resource<Unit>
}
