/*
 * Fetches partner games and user-context data from remote APIs, and stores downloaded game
 * archives in the app's cache directory. Every network call goes through AppUtils.executeRequest
 * and then mapSuccess, so callers get a Resource value instead of a thrown error. downloadFile
 * writes the zip file and a per-game "game_version" file under the path from getAccessToken, and
 * hasPermission later reads that same file. Both methods must therefore keep the layout
 * "<cacheDir>/games/<gameId>/game_version".
 */
package ppi.cache

import android.app.Application
import api.PartnerAppsApi
import app.remote.TelveroRemoteSource
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.PPIGame
import com.telvero.android.domain.userContext.model.UserContext
import okio.buffer
import okio.sink
import java.io.File
import java.io.FileWriter
import java.util.NoSuchElementException
import usercontext.UserContextApi

class PPIGameCacheRepository(
    private val context: Application,
    private val ppiGameSource: PartnerAppsApi,
    private val contextRepository: UserContextApi
) : TelveroRemoteSource {

    /**
     * Each partner app the API returns becomes a PPIGame; an error Resource from executeRequest
     * passes through without mapping.
     */
    override fun fetchPpiGames(): Resource<List<PPIGame>> = AppUtils
        .executeRequest {
            ppiGameSource.fetchPartnerApps()
        }
        .mapSuccess { value ->
            value.map { it.toModel() }
        }

    override fun downloadFile(gameID: String, version: Int?, url: String): Resource<File> {
        val parsedUrl = url.split('/')
        if (parsedUrl.isEmpty() || !parsedUrl.last().endsWith(".zip"))
            return Resource.ApiError(
                500,
                "Invalid game file name",
                "errPPIGameError",
                "ctxUnableToInstallPPIGame"
            )
        // runCatching turns any exception from the request or the file writes into the 400
        // ApiError below. An error Resource returned by executeRequest is passed on as it is.
        return kotlin
            .runCatching {
                AppUtils
                    .executeRequest {
                        ppiGameSource.fetchSignedFile(url)
                    }
                    .mapSuccess { response ->
                        val folder = File(getAccessToken())
                        if (!folder.exists()) {
                            // mkdir creates only the "games" level, which works because the cache
                            // directory already exists.
                            folder.mkdir()
                        }

                        val filename = url.split('/').last()

                        val file = File(getAccessToken(), filename)
                        // The whole response body is read into memory and then written to
                        // games/<filename>, replacing any earlier file with that name.
                        file.sink().buffer().use { sink -> sink.write(response.bytes()) }

                        // A null version is stored as this marker text. In hasPermission, toInt
                        // fails on it, so that game is reported as true there.
                        val versionCode = version.let {
                            it?.toString() ?: "no_game_version_found"
                        }

                        // The zip goes in games/ directly, beside this per-game folder, not inside
                        // it.
                        val gamePath = "${getAccessToken()}/$gameID"

                        val versionFile = File(gamePath, "game_version")
                        if (!versionFile.parentFile.exists()) {
                            versionFile.parentFile.mkdir()
                        }
                        FileWriter(versionFile).use {
                            it.append(versionCode)
                            it.flush()
                        }
                        file
                    }
            }
            .getOrElse {
                Resource.ApiError(
                    400,
                    "Unable to install game",
                    "errPPIGameError",
                    "ctxUnableToInstallPPIGame"
                )
            }
    }

    override fun getAccessToken(): String = "${context.cacheDir.absolutePath}/games"

    /**
     * Returns true if the game folder or its version file is missing, or if the stored text is not
     * a number. Returns false if the file is empty. Otherwise it compares versions: stored "3"
     * with gameVersion 4 gives true, and with 3 gives false.
     */
    override fun hasPermission(gameVersion: Int, gameId: String): Boolean {
        val gamePath = "${getAccessToken()}/$gameId"

        if (!File(gamePath).exists())
            return true

        val versionFile = File(gamePath, "game_version")
        if (!versionFile.exists())
            return true

        val lines = versionFile.readLines()

        return try {
            if (versionFile.readLines().isEmpty())
                false
            else {
                lines.first().toInt() != gameVersion
            }
        } catch (ex: NumberFormatException) {
            true
        } catch (ex: NoSuchElementException) {
            true
        }
    }

    /**
     * Saves the payload under the key for contextID. The API response is dropped, so only success
     * or error is reported.
     */
    override fun submitData(
        contextID: String,
        key: String,
        payload: String
    ): Resource<Unit> = AppUtils
        .executeRequest {
            contextRepository.saveUserContext(
                contextID,
                UserContext(
                    key,
                    payload
                )
            )
        }
        .mapSuccess { }

    /**
     * Despite its name, this deletes the context entry for the key.
     */
    override fun sendRequest(contextID: String, key: String): Resource<Unit> =
        AppUtils
            .executeRequest {
                contextRepository.deleteUserContext(contextID, key)
            }
            .mapSuccess { }

    /**
     * Returns only the entries whose keys are in the list. The success value is passed through
     * unchanged.
     */
    override fun fetchUserContexts(contextID: String, keys: List<String>): Resource<List<UserContext>> =
        AppUtils
            .executeRequest {
                contextRepository.getUserContextsByKeys(contextID, keys)
            }
            .mapSuccess { it }

    override fun fetchUserContextsById(contextID: String): Resource<List<UserContext>> =
        AppUtils
            .executeRequest {
                contextRepository.getUserContexts(contextID)
            }
            .mapSuccess { it }
}
