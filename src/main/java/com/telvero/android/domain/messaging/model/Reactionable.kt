package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.reaction.model.Reaction

interface Reactionable {
    /**
     * Entries may be null, and the list can be changed in place.
     */
    val reactions: MutableList<Reaction?>
}
