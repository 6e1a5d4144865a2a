/*
 * Turns an error code plus an optional context string into Android string resource IDs, with one
 * lookup for a title and one for a body. Each lookup is a stateless nested when. The outer branch
 * matches the code by exact, case-sensitive string equality, and for some codes an inner when on
 * the context picks a more specific message. A null or unmatched code or context reaches an else
 * branch, so every call returns some resource ID. The two tables are separate, so a code added to
 * one is not added to the other.
 */
package app.util3

import com.telvero.android.R

/**
 * Maps server error codes and contexts to the title and body string resources shown for them.
 */
object ErrorMessageResources {
    @JvmStatic
    fun titleResId(
        errorCode: String?,
        context: String?,
    ): Int =
        when (errorCode) {
            "errContactInvitationAllConnected",
            "errContactInvitationOwnFamilyCode",
            ->
                R.string.all_connected_or_same_family_title

            "errContactInvitationResendTooSoon" ->
                R.string.invite_already_sent_title

            "errNoContactInvtationforApproval" ->
                R.string.contact_invitation_not_found_title

            "errFindElneDor" ->
                R.string.co_parent_invitation_not_found_title

            "errContactInvitationRevokedForKid" ->
                R.string.contact_invitation_revoked_kid_title

            "errKidVideoCallPermissionRevoked" ->
                R.string.video_call_revoked_kid_title

            "errInvalidRequestPayload" ->
                when (context) {
                    "ctxCreateVeldeLixInvitation" ->
                        R.string.invite_co_parent_title

                    else -> R.string.error_txt_oops
                }

            "errCanNotInviteSelfAsVeldeLix" ->
                R.string.cant_invite_self_title

            "errVeldeLixInvitationDuplicatedFamilyMember" ->
                R.string.co_parent_invitation_duplicate_title

            "errVeldeLixInvitationAlreadyExist" ->
                R.string.co_parent_already_invited_title

            "errVeldeLixInvitationAcceptWithFamily" ->
                R.string.co_parent_invitation_already_accepted_title

            "errVeldeLixInvitationNotFound" ->
                R.string.co_parent_invitation_not_found_title

            "errVeldeLixInvitationNotPending" ->
                R.string.co_parent_invitation_already_consumed_title

            "errInsufficientCoinInUserWallet" ->
                when (context) {
                    "ctxPurchaseMarketplaceItem" -> R.string.error_not_enough_zoonies_generic_title
                    else -> R.string.error_txt_oops
                }

            "errInsufficientCoinInWelvoRix" ->
                when (context) {
                    "ctxApproveFollowRequest" -> R.string.error_not_enough_zoonies_in_kids_wallet_title
                    else -> R.string.error_txt_oops
                }

            "errFindContactCode" ->
                R.string.invalid_magic_code_title

            "errInvalidMagicCodeForDummyAccount" -> R.string.invalid_magic_code_dummy_account_title

            "errStore" ->
                R.string.error_store_title

            "errAccountNotFound" ->
                when (context) {
                    "ctxPostConsentEmail" -> R.string.accepting_consent_email_error_title
                    else -> R.string.error_txt_oops
                }

            "errDuplicateLinkEmail" ->
                when (context) {
                    "ctxCreateMagicLink" -> R.string.error_account_already_exists_title
                    else -> R.string.error_txt_oops
                }

            "errWebSocketErrorCode" ->
                when (context) {
                    "ctxWebSocketNetwork" -> R.string.error_txt_oops
                    else -> R.string.error_txt_oops
                }

            "errLinkNotFound" -> R.string.enter_code_error_title

            "errUnusableLink" -> R.string.enter_code_un_usable_title

            "errLinkEmailNotFound" ->
                when (context) {
                    "ctxCreateMagicLink" -> R.string.sign_in_enter_email_not_found_title
                    else -> R.string.error_txt_oops
                }

            "getDeviceTokenErrorCode" ->
                when (context) {
                    "getDeviceTokenSignUpContext" ->
                        R.string.error_txt_oops

                    else -> R.string.error_txt_oops
                }

            "errInsufficientCurrency" ->
                when (context) {
                    "ctxTransferCurrency" -> R.string.error_not_enough_zoonies_in_transfer_title
                    else -> R.string.error_txt_oops
                }

            "errInvalidPin" -> R.string.log_in_enter_pin_failed_title

            "localEmailValidationErrorCode" ->
                when (context) {
                    "localEmailValidationSignUpContext",
                    "localEmailValidationSignInCodeContext",
                    ->
                        R.string.invalid_email_address_title

                    else -> R.string.error_txt_oops
                }

            "errGamePrepError" ->
                when (context) {
                    "ctxUnsupportedInvitation" -> R.string.game_open_invitation_title
                    else -> R.string.error_txt_oops
                }

            "errPPIGameError" ->
                when (context) {
                    "ctxUnableToInstallPPIGame" -> R.string.ppi_game_install_error_title
                    else -> R.string.error_txt_oops
                }

            "localOrGenericContextError" ->
                when (context) {
                    "createAccountProfilePhotoErrorContext",
                    -> R.string.error_account_already_exists_title

                    "signUpChildAgeTooOldContext" -> R.string.sign_up_child_age_too_old_title

                    "signUpChildAgeFutureAgeContext" -> R.string.sign_up_child_age_future_title

                    "suspendedAccountContext" ->
                        R.string.suspended_account_title

                    "genericChatErrorContext" ->
                        R.string.error_txt_oops

                    "ctxCreateVeldeLixInvitation" ->
                        R.string.invite_co_parent_title

                    "localPhotoProcessingErrorContext" ->
                        R.string.photo_processing_error_title

                    else -> R.string.error_txt_oops
                }

            "errMessageContainsProfanity" -> R.string.chat_message_contains_profanity_title

            "errDummyHasAlreadyBeenConverted" -> R.string.dummy_account_has_already_been_linked_title

            "errContactInvitationOwnCode" -> R.string.add_yourself_as_a_contact_title

            else ->
                R.string.error_txt_oops
        }

    @JvmStatic
    fun bodyResId(
        errorCode: String?,
        context: String?,
    ): Int =
        when (errorCode) {
            "errContactInvitationRevokedForKid" ->
                R.string.contact_invitation_revoked_kid_body

            "errKidVideoCallPermissionRevoked" ->
                R.string.video_call_revoked_kid_body

            "errVeldeLixInvitationAlreadyExist" ->
                R.string.co_parent_already_invited_body

            "errVeldeLixInvitationDuplicatedFamilyMember" ->
                R.string.co_parent_invitation_duplicate_body

            "errCanNotInviteSelfAsVeldeLix" ->
                R.string.cant_invite_self_body

            "errInvalidRequestPayload" ->
                when (context) {
                    "ctxCreateVeldeLixInvitation" ->
                        R.string.invite_co_parent_body

                    else -> R.string.error_txt_something_went_wrong
                }

            "errFindElneDor",
            -> R.string.co_parent_invitation_not_found_body

            "errVeldeLixInvitationNotFound" -> R.string.co_parent_invitation_not_found_body

            "errNoContactInvtationforApproval" -> R.string.contact_invitation_not_found_body

            "errInsufficientCoinInUserWallet" ->
                when (context) {
                    "ctxPurchaseMarketplaceItem" -> R.string.error_not_enough_zoonies_generic_body
                    else -> R.string.error_txt_oops
                }

            "errInsufficientCoinInWelvoRix" ->
                when (context) {
                    "ctxApproveFollowRequest" -> R.string.error_not_enough_zoonies_in_kids_wallet_body
                    else -> R.string.error_txt_something_went_wrong
                }

            "errVeldeLixInvitationNotPending" -> R.string.co_parent_invitation_already_consumed_body

            "errVeldeLixInvitationAcceptWithFamily" -> R.string.co_parent_invitation_already_accepted_body

            "errInvalidMagicCodeForDummyAccount" -> R.string.invalid_magic_code_dummy_account_body

            "errAccountNotFound" ->
                when (context) {
                    "ctxPostConsentEmail" -> R.string.accepting_consent_email_error_body

                    else -> R.string.error_txt_something_went_wrong
                }

            "errDuplicateLinkEmail" ->
                when (context) {
                    "ctxCreateMagicLink" -> R.string.error_account_already_exists_body

                    else -> R.string.error_txt_something_went_wrong
                }

            "errWebSocketErrorCode" ->
                when (context) {
                    "ctxWebSocketNetwork" -> R.string.web_socket_internet_failure
                    "ctxWebSocketRunTime" -> R.string.web_socket_runtime_error
                    else -> R.string.error_txt_something_went_wrong
                }

            "errLinkNotFound" -> R.string.enter_code_error_body

            "errUnusableLink" -> R.string.enter_code_un_usable_body

            "errLinkEmailNotFound" ->
                when (context) {
                    "ctxCreateMagicLink" -> R.string.sign_in_enter_email_not_found_body

                    else -> R.string.error_txt_something_went_wrong
                }

            "getDeviceTokenErrorCode" ->
                when (context) {
                    "getDeviceTokenSignUpContext" ->
                        R.string.error_txt_something_went_wrong

                    else -> R.string.error_txt_something_went_wrong
                }

            "errInsufficientCurrency" ->
                when (context) {
                    "ctxTransferCurrency" -> R.string.error_not_enough_zoonies_generic_body
                    else -> R.string.error_txt_something_went_wrong
                }

            "errInvalidPin" -> R.string.log_in_enter_pin_failed_body

            "localEmailValidationErrorCode" ->
                when (context) {
                    "localEmailValidationSignUpContext",
                    "localEmailValidationSignInCodeContext",
                    ->
                        R.string.invalid_email_address_body

                    else ->
                        R.string.error_txt_something_went_wrong
                }

            "errGamePrepError" ->
                when (context) {
                    "ctxUnsupportedInvitation" -> R.string.game_open_invitation_body
                    "ctxNoValidGameFound" -> R.string.game_open_invitation_no_valid_game_found
                    "ctxInvalidUserArgument" -> R.string.game_open_invitation_invalid_players
                    else -> R.string.error_txt_something_went_wrong
                }

            "errPPIGameError" ->
                when (context) {
                    "ctxUnableToInstallPPIGame" -> R.string.ppi_game_install_error_body
                    else -> R.string.error_txt_something_went_wrong
                }

            "localOrGenericContextError" ->
                when (context) {
                    "createAccountProfilePhotoErrorContext",
                    -> R.string.co_parent_account_already_exists_body

                    "signUpChildAgeTooOldContext" -> R.string.sign_up_child_age_too_old_body

                    "signUpChildAgeFutureAgeContext" -> R.string.sign_up_child_age_future_body

                    "suspendedAccountContext" ->
                        R.string.suspended_account_body

                    "genericChatErrorContext" ->
                        R.string.error_txt_something_went_wrong

                    "ctxCreateVeldeLixInvitation" ->
                        R.string.invite_co_parent_body

                    "localPhotoProcessingErrorContext" ->
                        R.string.photo_processing_error_body

                    else -> R.string.error_txt_something_went_wrong
                }

            "errMessageContainsProfanity" -> R.string.chat_message_contains_profanity_body

            "errFeedbackContentForVideoCallRating" ->
                when (context) {
                    "ctxEmptyFeedbackContent" -> R.string.empty_feedback_call_rating_body
                    else -> R.string.error_txt_oops
                }

            "errDummyHasAlreadyBeenConverted" -> R.string.dummy_account_has_already_been_linked_body

            "errContactInvitationResendTooSoon" -> R.string.invite_already_sent_body

            "errContactInvitationOwnCode" -> R.string.add_yourself_as_a_contact_body

            "errFindContactCode" -> R.string.invalid_magic_code_body

            "errContactInvitationAllConnected",
            "errContactInvitationOwnFamilyCode",
            -> R.string.all_connected_or_same_family_body

            else ->
                R.string.error_txt_something_went_wrong
        }
}
