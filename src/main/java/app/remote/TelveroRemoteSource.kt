/*
 * Declares the remote calls for request sending, data submission, file download, user context
 * lookups and game lookups, each returning a Resource holding a value or a failure. hasPermission
 * and getAccessToken return plain values instead. None of these calls suspend, so each returns
 * only once its result is available.
 */
package app.remote

import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.PPIGame
import com.telvero.android.domain.userContext.model.UserContext
import java.io.File

interface TelveroRemoteSource {
    fun sendRequest(s: String, s1: String): Resource<Unit?>

    fun hasPermission(i: Int, s: String): Boolean

    fun getAccessToken(): String

    fun downloadFile(
        url: String,
        index: Int?,
        value: String
    ): Resource<File>

    fun fetchUserContexts(
        userId: String,
        payload: List<String>
    ): Resource<List<UserContext>>

    fun fetchUserContextsById(key: String): Resource<List<UserContext>>

    fun submitData(
        key: String,
        id: String,
        payload: String
    ): Resource<Unit?>

    fun fetchPpiGames(): Resource<List<PPIGame>>
}
