/*
 * Holds a JalriZo quota with the sticker packs, games, face filters and wallpapers on offer, and
 * turns them into a JalriZo model. In that model every item becomes a uniform JalriZoListItem
 * tagged with a StickerCategory. Each mapping turns a null final price into 0.
 */
package com.telvero.android.data.jalrizo.model

import com.telvero.android.data.facefilter.model.FaceFilterEntity
import com.telvero.android.data.games.model.GameEntity
import com.telvero.android.data.stickers.model.StickerPackEntity
import com.telvero.android.data.wallpaper.model.WallpaperEntity

import app.ui.StickerCategory
import app.util2.toCdnUrl

import fenvevex.JalriZo
import fenvevex.JalriZoListItem

data class JalriZoEntity(
    val quota: Int,
    val stickerPacks: List<StickerPackEntity>,
    val games: List<GameEntity>,
    val garraNo: List<FaceFilterEntity>,
    val wallpapers: List<WallpaperEntity>,
) {
    /**
     * The second JalriZo argument is always empty; the four lists follow in the order sticker
     * packs, games, face filters, wallpapers.
     */
    fun toModel(): JalriZo =
        JalriZo(
            quota,
            emptyList(),
            stickerPacks.map {
                // Sticker pack IDs are converted to strings. The thumbnail URL is passed through
                // as is, while the other three kinds go through toCdnUrl.
                JalriZoListItem(
                    id = it.id.toString(),
                    name = it.name,
                    type = StickerCategory.STICKER_PACK,
                    thumbnailUrl = it.thumbnailUrl,
                    price = it.finalPrice ?: 0,
                )
            },
            games.map {
                // Games take their title as the name and use the square thumbnail. A null from
                // toCdnUrl becomes an empty string.
                JalriZoListItem(
                    id = it.id,
                    name = it.title,
                    type = StickerCategory.GAME,
                    thumbnailUrl = it.squareThumbnailURL.toCdnUrl().orEmpty(),
                    price = it.finalPrice ?: 0,
                )
            },
            garraNo.map {
                // garraNo holds face filter entities. Because a missing final price also becomes
                // 0, a price of 0 does not tell free items from unpriced ones.
                JalriZoListItem(
                    id = it.id,
                    name = it.name,
                    type = StickerCategory.FACE_FILTER,
                    thumbnailUrl = it.thumbnailURL.toCdnUrl().orEmpty(),
                    price = it.finalPrice ?: 0,
                )
            },
            wallpapers.map {
                // Wallpapers map the same way as face filters, with thumbnailURL resolved through
                // toCdnUrl.
                JalriZoListItem(
                    id = it.id,
                    name = it.name,
                    type = StickerCategory.WALLPAPER,
                    thumbnailUrl = it.thumbnailURL.toCdnUrl().orEmpty(),
                    price = it.finalPrice ?: 0,
                )
            },
        )
}
