/*
 * Koin module that provides a new RatingFeedbackParams on each injection from two resolved
 * dependencies.
 */
package app.di4

import org.koin.dsl.module
import app.rating.RatingFeedbackParams

val MessageListDefinition = module {
    factory { RatingFeedbackParams(get(), get()) }
}
