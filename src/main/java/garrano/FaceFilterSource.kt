/*
 * Declares one flow property through which an implementation publishes GarraNo results.
 */
package garrano

import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.GarraNo
import kotlinx.coroutines.flow.Flow

interface FaceFilterSource {

    val flow: Flow<Resource<GarraNo>>
}
