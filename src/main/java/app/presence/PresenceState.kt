package app.presence

/**
 * The other member's presence as their connection topic reports it: whether they are online
 * and whether they let others see it.
 */
data class PresenceState(val online: Boolean, val exposeClientStatus: Boolean)
