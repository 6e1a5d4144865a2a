/*
 * Two orientation values, portrait and landscape.
 */
package com.telvero.android.domain.games.model

enum class Orientation { PORTRAIT, LANDSCAPE }
