/*
 * Prepares a PPI game for play from an invitation. It picks the one matching game from the
 * catalog, downloads the game's zip when allowed, unpacks it into a folder named by the game id
 * next to the zip, and pairs that folder with the game image. openInvitation wraps this step and
 * then builds the opponent's PlayerSelectionItem from the conversation's users, leaving out the
 * current account. getGameInfo supplies the catalog, filtered by maxVersion. Results and errors
 * pass between the steps as Resource values chained with flatMap.
 */
package ppi.interactor

import app.helpers.AppHelpers
import app.messaging3.GetChatInteractor
import app.remote.TelveroRemoteSource
import app.storeproduct.interactor.flatMap
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.Invitation
import com.telvero.android.domain.games.ppi.model.PPIGame
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import domain.auth.interactor.GetCurrentAccountInteractor
import java.io.File
import java.util.Collections
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPPIGames(
    private val gameRepository: TelveroRemoteSource,
    private val accountRepository: GetCurrentAccountInteractor,
    private val conversationRepository: GetChatInteractor
) {
    /**
     * getGameInfo keeps a game only if its showAboveVersion is at most this value, so 4 is kept
     * and 5 is dropped.
     */
    private val maxVersion = 4

    suspend fun openInvitation(invitation: Invitation, opponentId: Int, playerIndex: Int) : Resource<Pair<File,PlayerSelectionItem>> {
        return withContext(Dispatchers.IO) {
            // Any invitation type other than PPIInvitation gets a 400 error before any network or
            // file work starts.
            if(invitation !is PPIInvitation) {
                Resource.ApiError(400, "Not supported invitation type", "errGamePrepError", "ctxUnsupportedInvitation")
            } else {
                // Each later step gets the data of the step before it: first the game folder and
                // image, then the conversation for opponentId, then the current account.
                resolvePPIInvitation(invitation).flatMap { gameResources ->
                    conversationRepository.removeContact(opponentId).flatMap { conversation ->
                        accountRepository.executeWithoutException(false).flatMap { account ->
                            val users = conversation.users.filter { it.id != account.id }
                            // Removing the current account must leave exactly one user. A chat
                            // with you and one opponent leaves 1, but a group of three leaves 2
                            // and is rejected.
                            if(users.size != 1) {
                                Resource.ApiError(400, "cannot have more than one user", "errGamePrepError", "ctxInvalidUserArgument")
                            } else {
                                val player = users.single().run {
                                    PlayerSelectionItem(
                                        id = id,
                                        conversationId = opponentId,
                                        name = this.nickname ?: this.firstName ?: getName(),
                                        initial = getInitials(),
                                        userImage = AppUtils.getThumbnailUrl(this.profilePicture?.id),
                                        gameIcon = gameResources.second,
                                        existingInvitation = invitation
                                    )
                                }
                                Resource.Success(gameResources.first to player)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives back the folder the game should run from, together with the game image URL.
     */
    suspend fun resolvePPIInvitation(invitation: PPIInvitation): Resource<Pair<File, String>> {
        return getGameInfo().flatMap { ppiGames ->
            val requestedGames = ppiGames.filter { it.gameId == invitation.activityId}
            // Zero matches and duplicate matches for the activity id are both treated as having no
            // valid game.
            if(requestedGames.isEmpty() || requestedGames.size > 1) {
                Resource.ApiError(400, "No valid game found", "errGamePrepError", "ctxNoValidGameFound")
            } else {
                val game = requestedGames.single()
                withContext(Dispatchers.IO) {
                    val id = game.gameId
                    // The remote list is fetched again here. A listed game yields its version and
                    // the hasPermission result. An unlisted game or a failed fetch yields a null
                    // version with true, so the download still runs.
                    val version = gameRepository.fetchPpiGames().let {
                        if(it is Resource.Success) it.data.find { it.gameId == id }
                            .let { if(it == null) null to true else it.version to gameRepository.hasPermission(it.version, id) }
                        else null to true
                    }
                    // When this is false, nothing is downloaded and the path is built from the
                    // access token and the id instead.
                    if(version.second) {
                        val zipFileResource = gameRepository.downloadFile(id, version.first, game.gameContentUrl)
                        if(zipFileResource is Resource.Success) {
                            val zipFile = zipFileResource.data
                            // The folder sits next to the downloaded zip. mkdir creates only this
                            // one level; deeper directories are made for each entry.
                            val rootDir = File("${zipFile.parent}/$id")
                            if(!rootDir.exists()) {
                                rootDir.mkdir()
                            }
                            // Any exception while extracting, including one from ensureInside,
                            // turns into a 500 error instead of reaching the caller.
                            runCatching {
                                ZipFile(zipFile).use { zip ->
                                    Collections.list(zip.entries()).forEach { entry ->
                                        val entryDestination = File("${rootDir.absolutePath}/${entry.name}")
                                        // Create missing directories
                                        val parent = entryDestination.parentFile
                                        if(!parent.exists()) {
                                            parent.mkdirs()
                                        }
                                        if (!entry.isDirectory){
                                            // Check for zip slips
                                            AppHelpers.ensureInside(entryDestination, rootDir.absolutePath)
                                            zip.getInputStream(entry).use { inputStream ->
                                                entryDestination.outputStream().use { stream ->
                                                    inputStream.copyTo(stream, DEFAULT_BUFFER_SIZE)
                                                }
                                            }
                                        }
                                    }
                                }
                            }.fold(
                                onFailure = { Resource.ApiError(500, "unable to install game") },
                                onSuccess = { Resource.Success(rootDir) }
                            )
                        } else {
                            // A failed download is handed on unchanged.
                            zipFileResource
                        }
                    } else {
                        Resource.Success(File("${gameRepository.getAccessToken()}/$id"))
                    }
                }.flatMap {
                    // A missing game image becomes an empty string.
                    Resource.Success(it to game.gameImage.orEmpty())
                }
            }
        }
    }

    suspend fun getGameInfo() :Resource<List<PPIGame>> {
        return withContext(Dispatchers.IO) {
            // The version filter runs only when the fetch succeeds.
            gameRepository.fetchPpiGames().map { it.filter { it.showAboveVersion <= maxVersion } }
        }
    }
}
