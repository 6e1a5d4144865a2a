/*
 * Three type values: CHALLENGE, ACTIVITY and UNKNOWN.
 */
package com.telvero.android.domain.games.model

enum class Type { CHALLENGE, ACTIVITY, UNKNOWN }
