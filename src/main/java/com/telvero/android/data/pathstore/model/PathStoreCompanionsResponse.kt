/*
 * Holds a list of domain PathStoreCompanion objects as they are, with no mapping step.
 */
package com.telvero.android.data.pathstore.model

import com.telvero.android.domain.pathstore.model.PathStoreCompanion

data class PathStoreCompanionsResponse(
  val companions: List<PathStoreCompanion>
)
