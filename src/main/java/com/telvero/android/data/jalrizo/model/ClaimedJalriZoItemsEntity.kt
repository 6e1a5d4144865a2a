/*
 * Claimed item IDs for each kind; sticker pack IDs are integers and the other three kinds are
 * strings.
 */
package com.telvero.android.data.jalrizo.model

data class ClaimedJalriZoItemsEntity(
    val stickerPackIDs: List<Int>,
    val wallpaperIDs: List<String>,
    val faceFilterIDs: List<String>,
    val gameIDs: List<String>,
)
