/*
 * Converts a game record that holds raw strings and numbers into the domain Game. It turns text
 * codes into enum values and timestamp text into ZonedDateTime. Most fields pass through
 * unchanged; only orientation, type, item state and the two timestamps are translated, all within
 * the single toModel call.
 */
package com.telvero.android.data.games.model

import com.telvero.android.domain.games.model.Game
import com.telvero.android.domain.games.model.Orientation
import com.telvero.android.domain.games.model.Type
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Fields keep their raw text form; forceOrientation, itemState, the square thumbnail and preview
 * URLs, pricing and finalPrice may be null.
 */
data class GameEntity(
    val id: String,
    val title: String,
    val thumbnailURL: String,
    val inChatImageURL: String,
    val version: Int,
    val minAppVersion: Int,
    val apiVersion: Int,
    val maxAttempts: Int,
    val forceOrientation: String?,
    val description: String,
    val type: String,
    val enabled: Boolean,
    val contentURL: String,
    val createdAt: String,
    val updatedAt: String,
    val maxPlayers: Int,
    val minPlayers: Int,
    val squareThumbnailURL: String?,
    val phonePreviewURL: String?,
    val tabletPreviewURL: String?,
    val analyticsId: String,
    val itemState: String?,
    val pricing: Pricing?,
    val finalPrice: Int?
) {
    /**
     * Builds a new Game and changes no state. If createdAt or updatedAt is not ISO zoned date-time
     * text, the parse throws and the whole conversion fails.
     */
    fun toModel(): Game =
        Game(
            id = id,
            title = title,
            thumbnailURL = thumbnailURL,
            inChatImageURL = inChatImageURL,
            version = version,
            minAppVersion = minAppVersion,
            apiVersion = apiVersion,
            maxAttempts = maxAttempts,
            forceOrientation = forceOrientation.let {
                // Matching is exact and case-sensitive: null, "Portrait" or any other text yields
                // null, meaning no forced orientation.
                when (it) {
                    "portrait" -> Orientation.PORTRAIT
                    "landscape" -> Orientation.LANDSCAPE
                    else -> null
                }
            },
            description = description,
            type = type.let {
                // Unlike orientation, unrecognised or differently cased text falls back to UNKNOWN
                // instead of null, so the mapped type is always an enum value.
                when (it) {
                    "challenge" -> Type.CHALLENGE
                    "activity" -> Type.ACTIVITY
                    else -> Type.UNKNOWN
                }
            },
            enabled = enabled,
            createdAt = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
            updatedAt = ZonedDateTime.parse(updatedAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
            maxPlayers = maxPlayers,
            minPlayers = minPlayers,
            analyticsId = analyticsId,
            squareThumbnailURL = squareThumbnailURL,
            phonePreviewURL = phonePreviewURL,
            tabletPreviewURL = tabletPreviewURL,
            itemState = itemState.let {
                // A null itemState also reaches the else branch, so only the four listed codes map
                // to their states and everything else becomes UNKNOWN.
                when (it) {
                    "paid" -> MarketplaceItemState.PAID
                    "free" -> MarketplaceItemState.FREE
                    "purchased" -> MarketplaceItemState.PURCHASED
                    "added" -> MarketplaceItemState.ADDED
                    else -> MarketplaceItemState.UNKNOWN
                }
            },
            pricing = pricing,
            finalPrice = finalPrice,
            contentURL = contentURL
        )
}
