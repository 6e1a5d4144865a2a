/*
 * Wraps a list of face filters in one value object.
 */
package com.telvero.android.domain.file.model

data class GarraNo(val filters: List<FaceFilter>)
