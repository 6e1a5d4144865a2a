/*
 * Holds a list of domain PathStoreCategory objects as they are, with no mapping step.
 */
package com.telvero.android.data.pathstore.model

import com.telvero.android.domain.pathstore.model.PathStoreCategory

data class PathStoreCategoriesResponse(
  val categories: List<PathStoreCategory>
)
