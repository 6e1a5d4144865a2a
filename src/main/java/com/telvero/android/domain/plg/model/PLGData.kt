/*
 * Wraps a list of PLG entries as a single data value.
 */
package com.telvero.android.domain.plg.model

data class PLGData(val PLGs: List<PLG>)
