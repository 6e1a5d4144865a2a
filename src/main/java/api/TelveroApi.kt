/*
 * Declares the backend's REST endpoints as Retrofit calls covering accounts, tokens, family and
 * invitation flows, conversations, contacts, messages, stickers, GIFs, notifications, permissions
 * and files. Each method only describes a request: relative paths resolve against the client's
 * base URL, @Path values are URL-encoded into the path, and @Body objects go through the
 * configured converter. Nothing is sent until the returned Call is executed or enqueued, and one
 * Call runs only once, so a retry needs a clone. Methods returning Call<Unit> do not parse the
 * response body, so callers learn only success or failure from the status. Null @Query arguments
 * are left out of the URL rather than sent empty.
 */
package api

import com.telvero.android.data.auth.model.AdultTokenRequestEntity
import com.telvero.android.data.auth.model.AdultTokenResponseEntity
import com.telvero.android.data.auth.model.ChildTokenRequestEntity
import com.telvero.android.data.auth.model.ChildTokenResponseEntity
import com.telvero.android.data.auth.model.FamilyTokenRequestEntity
import com.telvero.android.data.auth.model.FamilyTokenResponseEntity
import com.telvero.android.data.auth.model.NewMagicLinkEntity
import com.telvero.android.data.auth.model.SendFeedbackRequest
import com.telvero.android.data.auth.model.UpdatePinRequestEntity
import com.telvero.android.data.auth.model.UpdatePinResponseEntity
import com.telvero.android.data.companions.model.CompanionsResponseEntity
import com.telvero.android.data.file.model.NewFileRequestEntity
import com.telvero.android.data.file.model.NewFileResponseEntity
import com.telvero.android.data.gifs.model.GifCategoryEntity
import com.telvero.android.data.gifs.model.GifResponseEntity
import com.telvero.android.data.invite.model.ContactCodesRequestEntity
import com.telvero.android.data.invite.model.ContactCodesResponseEntity
import com.telvero.android.data.invite.model.ContactInvitationRequestEntity
import com.telvero.android.data.invite.model.ElneDorResponseEntity
import com.telvero.android.data.invite.model.PendingContactEntity
import com.telvero.android.data.messaging.model.AddDeviceRequest
import com.telvero.android.data.messaging.model.ContactEntity
import com.telvero.android.data.messaging.model.ConversationEntity
import com.telvero.android.data.messaging.model.ConversationNameRequest
import com.telvero.android.data.messaging.model.CreateConversationRequest
import com.telvero.android.data.messaging.model.KidSendInvitationRequest
import com.telvero.android.data.messaging.model.MessageEntityItem
import com.telvero.android.data.messaging.model.MessagesEntity
import com.telvero.android.data.messaging.model.MutualContactEntity
import com.telvero.android.data.messaging.model.NicknameRequest
import com.telvero.android.data.messaging.model.OutgoingMessageEntity
import com.telvero.android.data.messaging.model.ReportMessageRequest
import com.telvero.android.data.messaging.model.ReportUserRequest
import com.telvero.android.data.plg.model.PLGDataEntity
import com.telvero.android.data.reaction.model.ReactionEntity
import com.telvero.android.data.reaction.model.ReactionOptionEntity
import com.telvero.android.data.settings.model.FollowRequestsResponse
import com.telvero.android.data.settings.model.KidMakeVideoCallPermission
import com.telvero.android.data.settings.model.ToggleFollowPathPermissionRequest
import com.telvero.android.data.settings.model.TogglePresencePermissionRequest
import com.telvero.android.data.settings.model.ToggleTypingPermissionRequest
import com.telvero.android.data.signup.model.AcceptVeldeLixInvitationEntity
import com.telvero.android.data.signup.model.AdultAccountEntity
import com.telvero.android.data.signup.model.AdultAccountUpdatesEntity
import com.telvero.android.data.signup.model.ChildAccountEntity
import com.telvero.android.data.signup.model.ChildAccountUpdatesEntity
import com.telvero.android.data.signup.model.VeldeLixInvitationEntity
import com.telvero.android.data.signup.model.FamilyResponseEntity
import com.telvero.android.data.signup.model.MagicLinkEntity
import com.telvero.android.data.signup.model.NewAdultAccountEntity
import com.telvero.android.data.signup.model.NewAdultAccountResponseEntity
import com.telvero.android.data.signup.model.NewChildAccountEntity
import com.telvero.android.data.signup.model.NewVeldeLixAccountEntity
import com.telvero.android.data.signup.model.NewVeldeLixInvitationEntity
import com.telvero.android.data.signup.model.SentVeldeLixInvitationEntity
import com.telvero.android.data.stickers.model.NotificationsEntity
import com.telvero.android.data.stickers.model.StickerEntity
import com.telvero.android.data.stickers.model.StickerPackEntityWrapper
import com.telvero.android.data.stickers.model.StickerPacksEntity
import com.telvero.android.data.video_call.model.UserRatingPayloadEntity
import com.telvero.android.data.video_call.model.VideoCallMessageEntity
import com.telvero.android.domain.signup.model.DeleteAdultAccount
import com.telvero.android.domain.signup.model.DeleteChildAccount

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface TelveroApi {
    @GET("v1/tenor-key")
    fun getTenorKey(): Call<String>

    @GET("v1/gifs/tenor-gif-category")
    fun getGifCategories(): Call<List<GifCategoryEntity>>

    /**
     * A null tag drops the tag parameter, so the path is requested with no query; the reply parses
     * into the same category list type as getGifCategories.
     */
    @GET("v1/gifs/tenor-gif")
    fun searchTenorGifs(@Query("tag") tag: String?): Call<List<GifCategoryEntity>>

    @GET("v1/assets")
    fun getStickerAssets(): Call<List<StickerEntity>>

    /**
     * The previewCount=0 query is part of the relative path, so every call sends it and no
     * argument can change it.
     */
    @GET("v1/sticker-packs/user?previewCount=0")
    fun getUserStickerPacks(): Call<StickerPacksEntity>

    /**
     * packId is written into the path as text, so 12 requests v1/sticker-packs/12.
     */
    @GET("v1/sticker-packs/{id}")
    fun getStickerPack(@Path("id") packId: Int): Call<StickerPackEntityWrapper>

    /**
     * An absolute url replaces the base URL and a relative one is resolved against it; ids and key
     * are appended as query parameters and are always present because both are non-null Strings.
     */
    @GET
    fun searchGifs(@Url url: String, @Query("ids") ids: String, @Query("key") key: String): Call<GifResponseEntity>

    /**
     * Shares the v1/adults path and response type with createVeldeLixAccount; only the request
     * body type differs.
     */
    @POST("v1/adults")
    fun createAdultAccount(@Body adultEntity: NewAdultAccountEntity): Call<NewAdultAccountResponseEntity>

    @GET("v1/adults/current")
    fun getCurrentAdultAccount(): Call<AdultAccountEntity>

    /**
     * Uses the same current path as the GET above, and the reply parses into the same
     * AdultAccountEntity type.
     */
    @PUT("v1/adults/current")
    fun updateCurrentAdultAccount(@Body updatedAdultEntity: AdultAccountUpdatesEntity): Call<AdultAccountEntity>

    @HTTP(method = "DELETE", path = "v1/adults/current", hasBody = true)
    fun deleteAdultAccount(@Body deleteAdultAccount: DeleteAdultAccount): Call<Unit>

    @POST("v1/kids")
    fun createChildAccount(@Body childAccount: NewChildAccountEntity): Call<ChildAccountEntity>

    @GET("v1/kids/current")
    fun getCurrentChildAccount(): Call<ChildAccountEntity>

    /**
     * Addresses a child by numeric id, while the current variants put the literal segment current
     * where an id would go.
     */
    @GET("v1/kids/{id}")
    fun getChildAccount(@Path("id") id: Int): Call<ChildAccountEntity>

    @PUT("v1/kids/{id}")
    fun updateChildAccount(@Path("id") id: Int, @Body updateChildEntity: ChildAccountUpdatesEntity): Call<ChildAccountEntity>

    @PUT("v1/kids/current")
    fun updateCurrentChildAccount(@Body updateChildEntity: ChildAccountUpdatesEntity): Call<ChildAccountEntity>

    @HTTP(method = "DELETE", path = "v1/kids/{id}", hasBody = true)
    fun deleteChildAccount(@Path("id") id: Int, @Body deleteChildAccount: DeleteChildAccount): Call<Unit>

    /**
     * filterCoParents is a non-null Boolean, so it is always sent as true or false.
     */
    @GET("v1/family")
    fun getFamily(@Query("filterCoParents") filterCoParents: Boolean): Call<FamilyResponseEntity>

    @POST("v1/co-parent-invitations")
    fun createVeldeLixInvitation(@Body invitationEntity: NewVeldeLixInvitationEntity): Call<Unit>

    /**
     * The invitation id is a String, unlike the Int ids of accounts and conversations; accept
     * carries a body while decline below sends an empty one.
     */
    @POST("v1/co-parent-invitations/{id}/accept")
    fun acceptVeldeLixInvitation(@Path("id") id: String, @Body requestEntity: AcceptVeldeLixInvitationEntity): Call<Unit>

    @POST("v1/co-parent-invitations/{id}/decline")
    fun declineVeldeLixInvitation(@Path("id") id: String): Call<Unit>

    @POST("v1/adults")
    fun createVeldeLixAccount(@Body veldeLixEntity: NewVeldeLixAccountEntity): Call<NewAdultAccountResponseEntity>

    @POST("v1/magic-links")
    fun createMagicLink(@Body body: NewMagicLinkEntity): Call<Unit>

    @GET("v1/magic-links/{id}")
    fun getMagicLink(@Path("id") id: String): Call<MagicLinkEntity>

    @GET("v1/co-parent-invitations/{id}")
    fun getVeldeLixInvitation(@Path("id") id: String): Call<VeldeLixInvitationEntity>

    /**
     * Sent invitations come back wrapped in one entity, while received ones at the next endpoint
     * arrive as a bare JSON list.
     */
    @GET("v1/co-parent-invitations")
    fun getSentVeldeLixInvitations(): Call<SentVeldeLixInvitationEntity>

    @GET("v1/co-parent-invitations/received")
    fun getReceivedVeldeLixInvitations(): Call<List<VeldeLixInvitationEntity>>

    @POST("v1/adult-tokens")
    fun createAdultToken(@Body adultTokenRequest: AdultTokenRequestEntity): Call<AdultTokenResponseEntity>

    @POST("v1/kid-tokens")
    fun createChildToken(@Body childTokenRequest: ChildTokenRequestEntity): Call<ChildTokenResponseEntity>

    /**
     * Unlike the adult and kid token calls, this one also sends the filterCoParents flag as a
     * query parameter beside the body, as getFamily does.
     */
    @POST("v1/family-tokens")
    fun createFamilyToken(@Body familyTokenRequest: FamilyTokenRequestEntity, @Query("filterCoParents") filterCoParents: Boolean): Call<FamilyTokenResponseEntity>

    /**
     * This path is under v3 while the other conversation calls use v1; a null userId omits the
     * userID parameter entirely.
     */
    @GET("v3/conversations")
    fun getConversations(@Query("userID") userId: Int?): Call<List<ConversationEntity>>

    @GET("v1/companions/conversations")
    fun getCompanionConversations(): Call<CompanionsResponseEntity>

    @POST("v1/conversations")
    fun createConversation(@Body createConversationRequest: CreateConversationRequest): Call<ConversationEntity>

    /**
     * Follows the same null-userId rule as getConversations: the parameter is dropped, not sent
     * empty.
     */
    @GET("v1/conversations/{id}")
    fun getConversation(@Path("id") id: Int, @Query("userID") userId: Int?): Call<ConversationEntity>

    @POST("v1/conversations/{id}/read")
    fun markConversationRead(@Path("id") chatId: Int): Call<Unit>

    @PUT("v1/conversations/{id}/conversation-name")
    fun updateConversationName(@Path("id") chatId: Int, @Body conversationName: ConversationNameRequest): Call<Unit>

    /**
     * leaveConversation POSTs to a leave sub-path, while deleteConversation below issues DELETE on
     * the conversation itself; neither sends a payload.
     */
    @POST("v1/conversations/{id}/leave")
    fun leaveConversation(@Path("id") chatId: Int): Call<Unit>

    @DELETE("v1/conversations/{id}")
    fun deleteConversation(@Path("id") chatId: Int): Call<Unit>

    @POST("v1/devices")
    fun registerDevice(@Body addDeviceRequest: AddDeviceRequest): Call<Unit>

    /**
     * The device token is placed in the path and URL-encoded, so a slash or question mark in it is
     * percent-escaped instead of changing the path.
     */
    @DELETE("v1/devices/{token}")
    fun deleteDevice(@Path("token") token: String): Call<Unit>

    @GET("v1/contacts/family")
    fun getFamilyContacts(): Call<List<ContactEntity>>

    @GET("v1/contacts")
    fun getContacts(): Call<List<ContactEntity>>

    @GET("v1/contacts/{id}")
    fun getContact(@Path("id") contactId: Int, @Query("userID") userId: Int?): Call<ContactEntity>

    /**
     * The new nickname travels in the body while userID goes in the query, and a null userId drops
     * that parameter as elsewhere.
     */
    @PUT("v1/contacts/{id}")
    fun updateContactNickname(@Path("id") contactId: Int, @Query("userID") userId: Int?, @Body nicknameRequest: NicknameRequest): Call<ContactEntity>

    @DELETE("v1/contacts/{id}")
    fun deleteContact(@Path("id") contactId: Int, @Query("userID") userId: Int?): Call<Unit>

    @GET("v1/mutual-contacts")
    fun getMutualContacts(): Call<List<MutualContactEntity>>

    @POST("v1/user-reports")
    fun reportUser(@Body reportUserRequest: ReportUserRequest): Call<Unit>

    @POST("v1/contact-codes")
    fun createContactCodes(@Body contactCodesRequest: ContactCodesRequestEntity): Call<ContactCodesResponseEntity>

    /**
     * The code is a URL-encoded path segment, and the reply is a list, so one code can return
     * several pending contacts or none.
     */
    @GET("v1/contact-codes/{code}")
    fun getPendingContactsByCode(@Path("code") code: String): Call<List<PendingContactEntity>>

    @POST("v1/contact-invitations")
    fun createContactInvitation(@Body request: ContactInvitationRequestEntity): Call<Unit>

    /**
     * getElneDor and getElneDorForApproval parse into the same ElneDorResponseEntity type, so
     * callers tell them apart only by which method they called.
     */
    @GET("v1/contact-invitations")
    fun getElneDor(): Call<ElneDorResponseEntity>

    @POST("v1/contact-invitations/{id}/decline")
    fun declineContactInvitation(@Path("id") id: String): Call<Unit>

    @POST("v1/contact-invitations/{id}/accept")
    fun acceptContactInvitation(@Path("id") id: String): Call<Unit>

    @GET("v1/contact-invitations/for-approval")
    fun getElneDorForApproval(): Call<ElneDorResponseEntity>

    /**
     * These for-approval actions POST to paths nested under for-approval, separate from the plain
     * accept and decline paths above, so swapping the pairs targets a different endpoint.
     */
    @POST("v1/contact-invitations/{id}/for-approval/decline")
    fun declineContactInvitationForApproval(@Path("id") id: String): Call<Unit>

    @POST("v1/contact-invitations/{id}/for-approval/accept")
    fun acceptContactInvitationForApproval(@Path("id") id: String): Call<Unit>

    @GET("v1/companion-follow-requests/for-approval")
    fun getFollowRequestsForApproval(): Call<FollowRequestsResponse>

    /**
     * Follow requests use PUT with Int ids, while the contact invitation actions above use POST
     * with String ids.
     */
    @PUT("v1/companion-follow-requests/{id}/for-approval/decline")
    fun declineCompanionFollowRequest(@Path("id") requestId: Int): Call<Unit>

    @PUT("v1/companion-follow-requests/{id}/for-approval/approve")
    fun approveCompanionFollowRequest(@Path("id") requestId: Int): Call<Unit>

    /**
     * The notification type is hard-coded in each path's query, so each type gets its own method
     * and both replies parse into NotificationsEntity.
     */
    @GET("v1/notifications?type=currencyTransfer")
    fun getCurrencyTransferNotifications(): Call<NotificationsEntity>

    @GET("v1/notifications?type=currencyRequestApproved")
    fun getCurrencyRequestApprovedNotifications(): Call<NotificationsEntity>

    /**
     * Marks one notification by Int id using PUT with no payload.
     */
    @PUT("v1/notifications/{id}/read")
    fun markNotificationRead(@Path("id") id: Int): Call<Unit>

    @GET("v1/reactions")
    fun getReactionOptions(): Call<List<ReactionOptionEntity>>

    /**
     * Sends a POST with messageId in the path and assetID as a required query parameter, and
     * parses the reply as a list of reactions.
     */
    @POST("v1/reaction/{messageId}")
    fun getReactions(@Path("messageId") messageId: Int, @Query("assetID") assetId: String): Call<List<ReactionEntity>>

    /**
     * callType goes in the query and the VideoCallMessageEntity in the body; the reply parses as a
     * single message item.
     */
    @POST("v1/video-call/{conversationId}")
    fun startVideoCall(
        @Path("conversationId") conversationId: Int,
        @Query("callType") callType: String,
        @Body body: VideoCallMessageEntity
    ): Call<MessageEntityItem>

    /**
     * Takes the same callType query as startVideoCall but is keyed by a message id and sent with
     * PUT without a payload.
     */
    @PUT("v1/video-call-notification/{messageId}")
    fun notifyVideoCall(@Path("messageId") messageId: Int, @Query("callType") callType: String): Call<Unit>

    /**
     * PATCH sends only the toggle body for the given user id; the typing indicator below follows
     * the same pattern.
     */
    @PATCH("v1/users/{id}/presence-indicator")
    fun updatePresenceIndicator(@Path("id") id: Int, @Body body: TogglePresencePermissionRequest): Call<Unit>

    @PATCH("v1/users/{id}/typing-indicator")
    fun updateTypingIndicator(@Path("id") id: Int, @Body body: ToggleTypingPermissionRequest): Call<Unit>

    /**
     * These permission updates PUT to a separate sub-path of v1/users/{id} for each permission,
     * each with its own request type.
     */
    @PUT("v1/users/{id}/kid-invitation-permission")
    fun updateKidInvitationPermission(@Path("id") id: Int, @Body canKidSendInvitation: KidSendInvitationRequest): Call<Unit>

    @PUT("v1/users/{id}/kid-follow-path-permission")
    fun updateKidFollowPathPermission(@Path("id") id: Int, @Body requestToggle: ToggleFollowPathPermissionRequest): Call<Unit>

    @PUT("v1/users/{id}/kid-make-video-call-permission")
    fun updateKidVideoCallPermission(@Path("id") id: Int, @Body canKidMakeVideoCall: KidMakeVideoCallPermission): Call<Unit>

    /**
     * before and after are optional message-id bounds, and a null drops that parameter, so with
     * both null the request has no paging query; for example, beforeMessageId = 50 sends
     * before=50.
     */
    @GET("v1/conversations/{id}/messages")
    fun getConversationMessages(
        @Path("id") conversationId: Int,
        @Query("before") beforeMessageId: Int?,
        @Query("after") afterMessageId: Int?
    ): Call<MessagesEntity>

    /**
     * The reply parses as the message item for the sent message.
     */
    @POST("v1/messages")
    fun sendMessage(@Body message: OutgoingMessageEntity): Call<MessageEntityItem>

    /**
     * An absolute filePath replaces the base URL and a relative one resolves against it; the reply
     * is typed as Unit, so its content is not returned.
     */
    @GET
    fun fetchFile(@Url filePath: String): Call<Unit>

    @POST("v1/files")
    fun createFile(@Body request: NewFileRequestEntity): Call<NewFileResponseEntity>

    @GET("v1/contacts/plgs")
    fun getPlgData(): Call<PLGDataEntity>

    /**
     * Reuses the body type of startVideoCall but PUTs it to a message's metadata path and parses
     * the reply as a message item.
     */
    @PUT("v1/message-metadata/{messageId}")
    fun updateMessageMetadata(@Path("messageId") messageId: Int, @Body payload: VideoCallMessageEntity): Call<MessageEntityItem>

    /**
     * The message id goes in the path and the rating payload in the body; only the status comes
     * back.
     */
    @POST("v1/user-call-rating/{messageId}")
    fun rateUserCall(@Path("messageId") messageId: Int, @Body payload: UserRatingPayloadEntity): Call<Unit>

    @POST("v1/pin-resets")
    fun resetPin(@Body updatePinRequest: UpdatePinRequestEntity): Call<UpdatePinResponseEntity>

    /**
     * The verification code is a URL-encoded path segment, and the POST carries no payload.
     */
    @POST("v1/email-consent/{verification}")
    fun confirmEmailConsent(@Path("verification") code: String): Call<Unit>

    @POST("v1/support-requests")
    fun sendFeedback(@Body sendFeedbackRequest: SendFeedbackRequest): Call<Unit>

    /**
     * Reports carry their whole payload in the body; reportUser above posts to a separate
     * user-reports path.
     */
    @POST("v1/message-reports")
    fun reportMessage(@Body reportMessageRequest: ReportMessageRequest): Call<Unit>
}
