package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.reaction.model.Reaction

interface Reactionable {
    /**
     * Null when the message has no reactions.
     */
    val reactions: List<Reaction>?
}
