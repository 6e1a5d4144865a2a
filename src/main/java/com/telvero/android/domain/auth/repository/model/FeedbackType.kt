/*
 * Lists four kinds of feedback; @Keep stops code shrinking from removing or renaming them.
 */
package com.telvero.android.domain.auth.repository.model

import androidx.annotation.Keep

@Keep
enum class FeedbackType {
    IDEA,
    PRAISE,
    PROBLEM,
    APP_REVIEW,
}
