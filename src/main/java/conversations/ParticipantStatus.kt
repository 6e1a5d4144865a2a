package conversations

/**
 * A conversation participant's account state, as the conversation list shows it: a deleted
 * account is named by a fixed label.
 */
enum class ParticipantStatus {
    ACTIVE,
    SUSPENDED,
    DELETED_KEEPING_DATA,
    DELETED_NOT_KEEPING_DATA
}
