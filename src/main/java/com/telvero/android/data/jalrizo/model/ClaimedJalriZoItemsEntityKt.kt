/*
 * Copies a fenvevex ClaimedJalriZoItems into ClaimedJalriZoItemsEntity field by field, mapping
 * each Ids property to the matching IDs one.
 */
@file:JvmName("ClaimedJalriZoItemsEntityKt")

package com.telvero.android.data.jalrizo.model

import fenvevex.ClaimedJalriZoItems

fun ClaimedJalriZoItems.toEntity() =
    ClaimedJalriZoItemsEntity(
        stickerPackIDs = stickerPackIds,
        wallpaperIDs = wallpaperIds,
        faceFilterIDs = faceFilterIds,
        gameIDs = gameIds,
    )
