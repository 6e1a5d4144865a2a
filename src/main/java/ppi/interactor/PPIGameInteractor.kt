/*
 * Connects a game running in a JS view to the app's account, image and messaging layers, and
 * returns results as JSON or Resource values. Most methods first look up the current account. If
 * that lookup fails, they turn the failed Resource into an error carrying mapper.errorToJson of
 * its built error context, while bad arguments go through errorResource. Profile and invitation
 * images pass through imageFetcher, which turns them into data URLs at the caller's size before
 * they are serialized. sendGame either creates a new invitation from a base64 image or updates the
 * existing invitation message, and the other bridge calls are handed to coroutine functions that
 * receive this instance.
 */
package ppi.interactor

import android.app.Application
import app.file.media.Base64ImageEncoder
import app.file.media.FileStoreHolder
import app.messaging3.GameInvitationHolder
import app.messaging3.GameInvitationSend
import app.messaging3.InvitationMessageUpdate
import app.messaging3.SendPhotoMessage
import app.remote.TelveroRemoteSource
import app.util2.AppUtils
import analytics2.ActivitiesAnalyticsInteractor
import analytics2.SendInviteDrawnTogetherContinuation
import app.file.media.decodeBase64Image
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.InvitationContext
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import com.telvero.android.domain.games.ppi.model.SentResultType
import com.telvero.android.domain.games.ppi.model.User
import com.telvero.android.domain.messaging.model.MessageItem
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import stickers3.SaveCustomStickerRequest

class PPIGameInteractor(
    internal val context: Application,
    private val authRepository: GetCurrentAccountInteractor,
    internal val fileStore: TelveroRemoteSource,
    internal val mapper: PPIJsonMapper,
    internal val gameRepository: SendPhotoMessage,
    internal val imageDecoder: FileStoreHolder,
    private val imageFetcher: Base64ImageEncoder,
    private val messageSender: GameInvitationHolder,
    internal val imageConverter: ActivitiesAnalyticsInteractor,
    internal val preferences: SaveCustomStickerRequest,
) {

    /**
     * Each argument error from this class is a 400 ApiError with the code "errPPIGameError" and
     * the given context key, e.g. errorResource("requested id cannot be null",
     * "ctxEmptyRequestedId"), and mapError attaches its JSON form so the JS side gets a structured
     * error.
     */
    internal fun <T> errorResource(message: String, ctxKey: String): Resource<T> {
        val err = Resource.ApiError<T>(
            400,
            message,
            "errPPIGameError",
            ctxKey
        )
        val errorJson = mapper.errorToJson(AppUtils.buildErrorContext(err, context))
        return err.mapError(errorJson)
    }

    /**
     * A player with no picture is encoded from an empty string, and a null encoding becomes an
     * empty profilePic, so the User has non-null fields.
     */
    suspend fun convertToJsonObject(user: PlayerSelectionItem, size: Int): JSONObject {
        val image = imageFetcher.encodeToDataUrl(size, user.userImage.orEmpty())
        val ppiUser = User(user.id.toString(), user.name, image ?: "")
        return mapper.userToJson(ppiUser)
    }

    /**
     * Builds the context for a new invitation from the current account to the selected user, and
     * stores ctx unchanged as the global context store.
     */
    suspend fun createInvitationContext(
        user: PlayerSelectionItem?,
        ctx: String
    ): Resource<JSONObject> {
        if (user == null) {
            return errorResource("Selected user cannot be null", "ctxInvalidSelectedUser")
        }

        // Every account lookup in this class passes false.
        val accountRes = authRepository.getCurrentAccount(false)
        if (accountRes !is Resource.Success) {
            val errorJson = mapper.errorToJson(AppUtils.buildErrorContext(accountRes, context))
            return accountRes.mapError(errorJson)
        }

        val inviterId = accountRes.value.id.toString()
        // A missing game icon becomes an empty string, which gives the data attribute
        // [["icon",""]].
        val icon = user.gameIcon ?: ""
        // From here on, context means the ctx string rather than the Application property, and
        // that string is what the constructor below reads.
        val context = ctx
        // JSON list of key/value pairs, e.g. [["icon","<icon>"]]
        val dataAttr = """[["icon","${icon}"]]"""
        // otherUserId stays empty for a new invitation; only the reply context in
        // getCurrentInvitationContext fills it.
        val invitationContext =
            InvitationContext(
                inviterUserId = inviterId,
                inviteeUserId = user.id.toString(),
                otherUserId = "",
                invitationContext = dataAttr,
                globalContextStore = context,
                )

        // The adapter's string output is parsed again so the caller gets a JSONObject rather than
        // raw text.
        val json = mapper.invitationContextAdapter.value.toJson(invitationContext)
        return Resource.Success(JSONObject(json))
    }

    /**
     * Unlike createInvitationContext, this method returns null for every failure (no sender,
     * failed account lookup, no existing invitation) instead of an error Resource.
     */
    suspend fun getCurrentInvitationContext(
        sender: PlayerSelectionItem?,
        size: Int
    ): JSONObject? {
        if (sender == null) {
            return null
        }

        val accountRes = authRepository.getCurrentAccount(false)
        if (accountRes !is Resource.Success) {
            return null
        }

        val inviterId = accountRes.value.id
        val receiverId = sender.id
        val invitation = sender.existingInvitation
        val rawImage = invitation?.image
        val image = imageFetcher.encodeToDataUrl(size, rawImage.orEmpty())
        if (invitation == null) {
            return null
        }
        // The roles are reversed compared with createInvitationContext: the sender of the existing
        // invitation is both the inviter and the other user, and the current account is the
        // invitee. For sender id 7 and account id 3, inviter is "7", invitee "3" and other "7".
        val invitationContext =
            InvitationContext(
                inviterUserId = receiverId.toString(),
                inviteeUserId = inviterId.toString(),
                otherUserId = receiverId.toString(),
                invitationContext = invitation.invitationContext,
                globalContextStore = invitation.globalContext,
                imageUrl = invitation.image,
                base64Image = image,
                guessSuccess = invitation.guessSuccess,
            )

        val json = mapper.invitationContextAdapter.value.toJson(invitationContext)
        return JSONObject(json)
    }

    suspend fun getCurrentUserId(): Resource<String> {
        val accountRes = authRepository.getCurrentAccount(false)
        if (accountRes !is Resource.Success) {
            val errorJson = mapper.errorToJson(AppUtils.buildErrorContext(accountRes, context))
            return accountRes.mapError(errorJson)
        }

        return Resource.Success(accountRes.value.id.toString())
    }

    /**
     * Resolves a requested id to profile JSON. A matching id gives the current account's own
     * profile, and any other id gives the selected sender's profile.
     */
    suspend fun getUserById(
        requestedId: String?,
        sender: PlayerSelectionItem?,
        size: Int
    ): Resource<JSONObject> {
        if (requestedId == null) {
            return errorResource("requested id cannot be null", "ctxEmptyRequestedId")
        }

        val accountRes = authRepository.getCurrentAccount(false)
        if (accountRes !is Resource.Success) {
            val errorJson = mapper.errorToJson(AppUtils.buildErrorContext(accountRes, context))
            return accountRes.mapError(errorJson)
        }

        val account = accountRes.value
        // Surrounding whitespace is dropped, so " 3 " matches account id 3.
        val decodedRequestedId = requestedId.trim().toString()
        // Any id other than the current account's resolves to the sender, and the sender's id is
        // not compared with requestedId.
        if (account.id.toString() != decodedRequestedId) {
            if (sender == null) {
                return errorResource("Selected user cannot be null", "ctxInvalidSelectedUser")
            }
            val image = imageFetcher.encodeToDataUrl(size, sender.userImage.orEmpty())
            val ppiUser = User(sender.id.toString(), sender.name, image ?: "")
            return Resource.Success(mapper.userToJson(ppiUser))
        }

        // The current user's picture comes from a thumbnail URL built from the profile picture id,
        // and firstName is used as the display name.
        val userImage = account.profilePicture?.id.let { AppUtils.getThumbnailUrl(it) }
        val image = imageFetcher.encodeToDataUrl(size, userImage.orEmpty())
        val ppiUser =
            User(
                userId = account.id.toString(),
                displayName = account.firstName,
                profilePic = image ?: "",
            )

        return Resource.Success(mapper.userToJson(ppiUser))
    }

    /**
     * The first element tells the caller which path ran. After every early failure it is NONE and
     * the second element is an error Resource; otherwise the second element is the result of the
     * send or update call.
     */
    suspend fun sendGame(
        metadataAny: JSONObject?,
        sender: PlayerSelectionItem?,
    ): Pair<SentResultType, Any?>{
        if (sender == null) {
            return Pair(
                SentResultType.NONE,
                errorResource<Unit>("selected user cannot be null", "ctxInvalidSelectedUser")
            )
        }

        if (metadataAny == null) {
            return Pair(
                SentResultType.NONE,
                errorResource<Unit>(
                    "metadata cannot be null when sending game",
                    "ctxEmptyMetaDataSending"
                )
            )
        }

        // Whether the selected player already has an invitation decides between starting a new
        // game and replying to that invitation.
        if (sender.existingInvitation == null) {
            // Create game
            try {
                // getString throws JSONException when "image" is absent, and the catch below
                // reports that as a missing image key.
                val imageString = metadataAny.getString("image")

                // Decoding runs on the IO dispatcher. A null bitmap means the string could not be
                // decoded, and then nothing is sent.
                val bitmap = withContext(Dispatchers.IO) {
                    decodeBase64Image(imageString, imageDecoder)
                }
                if (bitmap == null) {
                    return Pair(
                        SentResultType.NONE,
                        errorResource<Unit>("Could not decode image", "ctxInvalidImageFormat")
                    )
                }

                // The analytics continuation runs on the interactor's own coroutine context, only
                // after the image has decoded, and it finishes before the invitation is sent.
                withContext(imageConverter.coroutineContext) {
                    SendInviteDrawnTogetherContinuation(imageConverter)()
                }

                // The new invitation message carries the decoded bitmap, the full metadata and the
                // sender's conversation id.
                val result = withContext(Dispatchers.IO) {
                    GameInvitationSend(messageSender, bitmap, metadataAny, sender.conversationId)()
                }

                return Pair(SentResultType.CREATE_GAME, result)
            } catch (_: JSONException) {
                return Pair(
                    SentResultType.NONE,
                    errorResource<Unit>("Image key is missing", "ctxMissingImageKey")
                )
            }
        } else {
            // Reply to an invitation
            val invitationMessageId = sender.invitationMessageId
            // A reply must target the original invitation message, so without its id nothing is
            // updated.
            if (invitationMessageId == null) {
                return Pair(
                    SentResultType.NONE,
                    errorResource<Unit>(
                        "Invitation message cannot be null",
                        "ctxInvalidInvitationMessageId"
                    )
                )
            }

            // The reply sends the whole metadata object as a JSON string, and this path does no
            // image decoding.
            val metadataString = metadataAny.toString()
            val result = withContext(Dispatchers.IO) {
                InvitationMessageUpdate(
                    messageSender,
                    sender.conversationId,
                    metadataString,
                    invitationMessageId
                )()
            }

            return Pair(SentResultType.REPLIED_INVITATION, result)
        }
    }

    // The JS bridge calls, each run by its function in this package.
    suspend fun getLaunchParameter(path: String?) = GetLaunchParameterCoroutine(this, path)

    suspend fun getUserContext(contextID: String?, key: String?) = GetUserContextCoroutine(this, contextID, key)

    suspend fun getUserContexts(contextID: String?, keys: String?) = GetUserContextsCoroutine(this, contextID, keys)

    /**
     * This call and uploadUserContextImage pass this as the third argument, after contextID and
     * key, unlike the other bridge calls. uploadUserContextImage also passes imagePath before
     * payload, so keep these orders when changing the target functions.
     */
    suspend fun putUserContext(contextID: String?, key: String?, payload: String?) =
        PutUserContextCoroutine(contextID, key, this, payload)

    suspend fun uploadUserContextImage(contextID: String?, key: String?, payload: String?, imagePath: String?) =
        UploadUserContextImageCoroutine(contextID, key, this, imagePath, payload)

    /**
     * imagePath is non-null here, while the other bridge parameters are nullable.
     */
    suspend fun sendDoodleToUser(key: String?, imagePath: String) = SendDoodleToUserCoroutine(this, key, imagePath)
}
