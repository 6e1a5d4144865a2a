/*
 * Holds one nullable ItemRequestEntity, kept in the followRequestTimestamps field.
 */
package com.telvero.android.data.pathstore.model

import com.telvero.android.data.common.model.ItemRequestEntity

data class FollowPathStoreResponse(
  val followRequestTimestamps: ItemRequestEntity?
)
