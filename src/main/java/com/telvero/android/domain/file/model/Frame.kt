/*
 * Describes a frame by optional id, preview URL and images, all null by default.
 */
package com.telvero.android.domain.file.model

import com.telvero.android.domain.stickers.model.AssetPayload

data class Frame(
  val id: String? = null,
  val previewUrl: String? = null,
  val images: List<AssetPayload>? = null
)
