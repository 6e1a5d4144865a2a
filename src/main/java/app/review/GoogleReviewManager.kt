/*
 * Decides whether to ask for a store review after a message is sent, a publication is answered or
 * a video call is rated. Only ADULT tokens qualify, and each user id is asked at most once. Each
 * trigger keeps one counter in shared prefs that is shared across users, while the ids already
 * asked are kept per user in one string. A remote setting gives each trigger's threshold, where -1
 * turns that trigger off. On success the counter is reset to zero and the user id is recorded.
 */
package app.review

import app.settings.SettingsStore
import com.telvero.android.domain.auth.repository.model.AuthToken
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import domain.auth.interactor.GetAuthTokenInteractor
import storage2.SharedPrefsInteractor

class GoogleReviewManager(
    private val remoteConfig: SettingsStore,
    private val authRepository: GetAuthTokenInteractor,
    private val sharedStorage: SharedPrefsInteractor
) {
    companion object {
        private const val MESSAGE_SENT_COUNT_KEY = "google-review-message-sent-count"
        private const val USER_HAS_SEEN_REQUEST_KEY = "google-review-user-has-seen-request"
        private const val PUBLICATIONS_ANSWER_COUNT_KEY = "google-review-publications-answer-count"
        private const val VIDEOCALL_RATED_COUNT_KEY = "google-review-well-rated-video-call_count"
    }

    /**
     * Returns true only when the caller should show the review request now. Each counter is
     * updated as a side effect even when the result is false.
     */
    suspend fun requestReviewIfNeeded(
        userId: Int,
        trigger: ReviewTrigger,
        rate: Int?
    ): Boolean {
        val auth = authRepository.getToken()

        // A null token also fails here, because null is never equal to ADULT.
        if (auth?.type != AuthToken.Type.ADULT) {
            return false
        }

        val hasUserSeenReviewValuePair = hasUserSeenReview(userId)

        if (hasUserSeenReviewValuePair.second) {
            return false
        }

        return when (trigger) {
            // A missing rate becomes 0, which is never well rated, so it returns false without
            // counting.
            ReviewTrigger.VIDEOCALL_RATED -> handleVideoCallRatedTrigger(userId, rate ?: 0)
            ReviewTrigger.MESSAGE_SENT -> handleMessageSentTrigger(userId)
            ReviewTrigger.PUBLICATION_ANSWERED -> handlePublicationAnsweredTrigger(userId)
        }
    }

    private suspend fun handleVideoCallRatedTrigger(userId: Int, rating: Int): Boolean {
        val minimumValueToTriggerReview = remoteConfig.readInt("minimumWellRatedCallCountToAskForReview")

        if (minimumValueToTriggerReview == -1) {
            return false
        }

        val isWellRated = rating >= 4
        val currentWellRatedCount = getSavedCountersForKey(VIDEOCALL_RATED_COUNT_KEY)

        // Calls rated below 4 return before the counter is saved, so they neither count nor reset
        // progress.
        if (!isWellRated) return false

        saveCounter(currentWellRatedCount.value + 1, VIDEOCALL_RATED_COUNT_KEY)

        // The old value is compared, not the new one: with a minimum of 3, the saved counts go 1,
        // 2, 3, and only the fourth well-rated call (old value 3) returns true.
        if (currentWellRatedCount.value >= minimumValueToTriggerReview) {
            saveCounter(0, VIDEOCALL_RATED_COUNT_KEY)
            saveUsersSeenReviewDialog(userId)
            return true
        }

        return false
    }

    private suspend fun handleMessageSentTrigger(userId: Int): Boolean {
        val minimumValueToTriggerReview = remoteConfig.readInt("minimumSentMessagesCountToAskForReview")

        if (minimumValueToTriggerReview == -1) {
            return false
        }

        val currentMessageSentCount = getSavedCountersForKey(MESSAGE_SENT_COUNT_KEY)

        saveCounter(currentMessageSentCount.value + 1, MESSAGE_SENT_COUNT_KEY)

        // Same rule as the video-call case: with a minimum of 2, the third message sent since the
        // last reset triggers the request.
        if (currentMessageSentCount.value >= minimumValueToTriggerReview) {
            saveCounter(0, MESSAGE_SENT_COUNT_KEY)
            saveUsersSeenReviewDialog(userId)
            return true
        }

        return false
    }

    private suspend fun handlePublicationAnsweredTrigger(userId: Int): Boolean {
        val minimumValueToTriggerReview = remoteConfig.readInt("minimumPublicationsAnsweredCountToAskForReview")

        if (minimumValueToTriggerReview == -1) {
            return false
        }

        val currentPublicationAnswerCount = getSavedCountersForKey(PUBLICATIONS_ANSWER_COUNT_KEY)

        saveCounter(currentPublicationAnswerCount.value + 1, PUBLICATIONS_ANSWER_COUNT_KEY)

        if (currentPublicationAnswerCount.value >= minimumValueToTriggerReview) {
            saveCounter(0, PUBLICATIONS_ANSWER_COUNT_KEY)
            saveUsersSeenReviewDialog(userId)
            return true
        }

        return false
    }

    suspend fun hasUserSeenReview(userId: Int): Pair<String?, Boolean> {
        // Ids of users who have seen the review request are stored as a comma-separated list
        val usersAlreadySeenReviewValue = sharedStorage.getValueFromPrefs(
            SharedValueType.TYPE_STRING,
            USER_HAS_SEEN_REQUEST_KEY
        ) as SharedValue.SharedStringValue

        // Each entry is trimmed before comparison, so the ", " separator written by
        // saveUsersSeenReviewDialog still matches; a null list means not seen.
        val hasButtonBeenClicked = usersAlreadySeenReviewValue.value?.split(",")?.find { it.trim() == userId.toString() } != null

        return Pair(usersAlreadySeenReviewValue.value, hasButtonBeenClicked)
    }

    suspend fun clearHasSeenValue() {
        sharedStorage.saveValueToPrefs(
            SharedValue.SharedStringValue(
                SharedValueType.TYPE_STRING,
                USER_HAS_SEEN_REQUEST_KEY,
                null
            )
        )
        // The message counter is set to the threshold itself, so the next message-sent call passes
        // the old-value check and can ask again at once. If the setting is -1, the handler returns
        // false before reading the counter.
        saveCounter(remoteConfig.readInt("minimumSentMessagesCountToAskForReview"), MESSAGE_SENT_COUNT_KEY)
    }

    /**
     * Only the three counters are reset; the list of users already asked is left as it is.
     */
    suspend fun clear() {
        saveCounter(0, VIDEOCALL_RATED_COUNT_KEY)
        saveCounter(0, MESSAGE_SENT_COUNT_KEY)
        saveCounter(0, PUBLICATIONS_ANSWER_COUNT_KEY)
    }

    private suspend fun getSavedCountersForKey(key: String): SharedValue.SharedIntValue {
        return sharedStorage.getValueFromPrefs(
            SharedValueType.TYPE_INTEGER,
            key
        ) as SharedValue.SharedIntValue
    }

    private suspend fun saveUsersSeenReviewDialog(userId: Int) {
        val usersSeenDialogValue = hasUserSeenReview(userId)

        // This guard keeps the same id from being appended twice.
        if (usersSeenDialogValue.second) return

        // Entries are joined with ", ", for example "5" then "5, 12".
        val saveValue =
            if (usersSeenDialogValue.first == null) "$userId" else "${usersSeenDialogValue.first}, $userId"

        sharedStorage.saveValueToPrefs(
            SharedValue.SharedStringValue(
                SharedValueType.TYPE_STRING,
                USER_HAS_SEEN_REQUEST_KEY,
                saveValue
            )
        )
    }

    private suspend fun saveCounter(
        counterValue: Int,
        counterKey: String
    ) {
        sharedStorage.saveValueToPrefs(
            SharedValue.SharedIntValue(
                SharedValueType.TYPE_INTEGER,
                counterKey,
                counterValue
            )
        )
    }
}
