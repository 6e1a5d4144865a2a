/*
 * Serializes a LaunchParameter holding the given path, or "/" when the path is null, and returns
 * that JSON as a JSONObject wrapped in Resource.Success.
 */
package ppi.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.LaunchParameter
import org.json.JSONObject

internal suspend fun GetLaunchParameterCoroutine(interactor: PPIGameInteractor, path: String?): Resource<JSONObject> {
    val json = interactor.mapper.launchParameterJsonAdapter.value
        .toJson(LaunchParameter(path ?: "/"))
    return Resource.Success(JSONObject(json))
}
