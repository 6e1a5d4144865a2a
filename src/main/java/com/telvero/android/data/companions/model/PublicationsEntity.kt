/*
 * Maps a page of publication entities into a Publications domain model, keeping the last-page
 * flag.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.companions.model.Publications
import com.telvero.android.domain.companions.model.UserPublication

data class PublicationsEntity(
    val isLastPage: Boolean,
    val userPublications: List<PublicationEntity>
) {
    /**
     * Each entry converts with two empty strings and is cast; a non-UserPublication result throws.
     */
    fun toModel(): Publications  = Publications(isLastPage, userPublications.map { it.toModel("", "") as UserPublication })
}
