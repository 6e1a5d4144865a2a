/*
 * Converts a NewFileResponseEntity to the domain NewFileResponse through its toModel(); createFile
 * applies it to a successful response.
 */
package app.data.file

import com.telvero.android.data.file.model.NewFileResponseEntity
import com.telvero.android.domain.file.model.NewFileResponse

object ResponseMapper : (NewFileResponseEntity) -> NewFileResponse {

    override fun invoke(newFileResponse: NewFileResponseEntity): NewFileResponse {
        return newFileResponse.toModel()
    }
}
