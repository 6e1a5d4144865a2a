package com.telvero.android.data.facefilter.model

import com.telvero.android.domain.file.model.GarraNo

data class GarraNoEntity(
    val garraNo: List<FaceFilterEntity>?
) {
    fun toModel(): GarraNo {
        // A null list gives an empty GarraNo, and order is kept.
        val garraNoList = garraNo?.map { it.toModel() } ?: emptyList()
        return GarraNo(garraNoList)
    }
}
