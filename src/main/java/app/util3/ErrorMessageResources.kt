package app.util3

import android.os.Looper
import app.barcode.CodewordEncoder
import app.barcode.EncodingState
import app.codec.StringCodec
import app.dispatch.DispatchingContinuation
import app.encoding.HighLevelEncoding
import com.telvero.android.R
import app.lifecycle.LifecycleHub
import app.lifecycle.LifecycleListener
import kotlin.coroutines.Continuation

/**
 * Combines three roles: a string codec that passes strings through unchanged, a lifecycle hub that
 * starts listeners at once, and a codeword writer that adds a length field and scrambles each
 * codeword by its position. The companion maps server error codes and contexts to string
 * resources.
 */
class ErrorMessageResources() : StringCodec, LifecycleHub, CodewordEncoder {
    /**
     * The variant argument is ignored, so both constructors build the same object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    // Listeners are started as soon as they are added; removal needs no work.
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {}

    /**
     * Consumes characters until the look-ahead leaves this mode or the message ends. It then
     * writes a length field and the data, each codeword randomized. At least one codeword is
     * always written, even when no character is consumed.
     */
    override fun writeCodewords(state: EncodingState) {
        // The first char reserves room for the length field.
        val buffer = StringBuilder().append('\u0000')
        while (state.hasMoreCharacters()) {
            buffer.append(state.currentChar)
            // The position moves past the appended char first, so the look-ahead judges the rest
            // of the message, not the char just taken.
            val position = ++state.position
            // The look-ahead is asked with current mode 5. Any other answer sets newEncoding to 0
            // and ends this run, leaving the remaining characters for that encoding.
            if (HighLevelEncoding.lookAheadTest(state.message, position, 5) != 5) {
                state.newEncoding = 0
                break
            }
        }
        // Counts data chars only; the placeholder at index 0 is excluded.
        val dataCount = buffer.length - 1
        // The extra 1 counts the one-char length field. For example, 10 codewords already written
        // plus 20 data chars gives 31.
        val currentSize = state.codewordCount + dataCount + 1
        state.updateSymbolInfo(currentSize)
        // True when the chosen symbol still has room after this run, e.g. capacity 36 with
        // currentSize 31.
        val mustPad = state.symbolInfo.dataCapacity - currentSize > 0
        // The length is filled in only when more data or padding follows; otherwise the zero
        // placeholder is written as is.
        if (state.hasMoreCharacters() || mustPad) {
            // Up to 249 the count fits in the single reserved char.
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                // Counts above 1555 are rejected. At 1555 the two chars are 255 and 55.
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                // Two-char form: 300 becomes 250 (300 / 250 + 249) then 50 (300 % 250). The second
                // char is inserted after the first, so the data shifts by one.
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        // Each codeword is randomized by its position before it is written.
        for (index in 0 until buffer.length) {
            // The offset (codewordCount + 1) * 149 % 255 + 1 is always in 1..255. With
            // codewordCount 0 it is 150, so a char of 200 gives 350 and then 94. The length chars
            // are set before this loop, so they are randomized too.
            var value = (state.codewordCount + 1) * 149 % 255 + 1 + buffer[index].code
            // For chars up to 255 the sum is at most 510, so one subtraction of 256 brings it back
            // into 0..255.
            if (value > 255) {
                value -= 256
            }
            // codewordCount is reread for every char, so each offset comes from the count at the
            // moment that char is written.
            state.writeCodeword(value.toChar())
        }
    }

    /**
     * Returns the string unchanged; no parsing happens.
     */
    override fun decode(value: String): Any = value

    /**
     * Throws ClassCastException for anything that is not a String.
     */
    override fun encode(value: Any): String = value as String

    companion object {
        /**
         * Maps a server error code, optionally refined by a context string, to a title resource. A
         * null or unknown code, or a context with no matching branch, gives error_txt_oops. Titles
         * and bodies are chosen separately, so a code listed here but not in bodyResId, such as
         * errStore, shows the generic body.
         */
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

        /**
         * Same lookup for the message body. The default here is error_txt_something_went_wrong,
         * though a few branches fall back to error_txt_oops instead.
         * errFeedbackContentForVideoCallRating has a body entry but no title entry, so its title
         * is always error_txt_oops. Matching is exact and case-sensitive.
         */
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

        /**
         * Uses the identity hash, so an overridden hashCode does not change it. The result is
         * lowercase hex without leading zeros, e.g. 255 becomes "ff".
         */
        @JvmStatic
        fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

        /**
         * Builds a debug label for a continuation without letting a failing toString escape.
         */
        @JvmStatic
        fun debugString(continuation: Continuation<*>): String =
            if (continuation is DispatchingContinuation<*>) {
                // This type's own toString is used unchanged.
                continuation.toString()
            } else {
                // If the continuation's toString throws, its class name is used instead, so a
                // label is still produced.
                runCatching { "$continuation@${hexAddress(continuation)}" }
                    .getOrElse { "${continuation.javaClass.name}@${hexAddress(continuation)}" }
            }

        /**
         * False on any thread whose looper is not the main one. That includes threads with no
         * looper, where myLooper returns null.
         */
        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
