/*
 * Koin module that supplies a new ConversationSubscriptions on each injection from one resolved
 * dependency.
 */
package app.di4

import app.messaging3.ConversationSubscriptions
import org.koin.dsl.module

val ContactListDefinition = module {
    factory { ConversationSubscriptions(get()) }
}
