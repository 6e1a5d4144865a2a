/*
 * Holds a list of PLGEntity items and builds PLGData by mapping each item through
 * PLGEntity.toModel, keeping the list order.
 */
package com.telvero.android.data.plg.model

import com.telvero.android.domain.plg.model.PLGData

data class PLGDataEntity(
  val PLGs: List<PLGEntity>
) {

  fun toModel() = PLGData(PLGs.map { it.toModel() })
}
