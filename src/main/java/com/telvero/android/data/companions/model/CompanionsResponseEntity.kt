/*
 * Converts the companion conversation list into a CompanionsResponse, mapping each entry through
 * CompanionEntity.toModel in order; an empty list stays empty.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.messaging.model.CompanionsResponse

data class CompanionsResponseEntity(
    val companionConversations: List<CompanionEntity>)
{
    fun toModel(): CompanionsResponse
    {
        return CompanionsResponse(
            companions = companionConversations
                .map(CompanionEntity::toModel))
    }
}
