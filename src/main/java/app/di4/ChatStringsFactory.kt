package app.di4

import app.reaction2.ChatItemBuilder
import com.telvero.android.R
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [ChatItemBuilder].
 *
 * Passes the four localized labels:
 *   • todayLabel — R.string.chat_date_today
 *   • yesterdayLabel — R.string.chat_date_yesterday
 *   • unsupportedText — R.string.chat_unsupported_message
 *   • deletedUserLabel — R.string.chat_deleted_user
 *
 * plus the cache and parser resolved from the scope.
 */
object ChatStringsFactory : Function2<Scope, ParametersHolder, ChatItemBuilder> {
    /**
     * Strings are read once here, so a built instance keeps the labels of the locale that was
     * active when it was created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatItemBuilder {
        // This throws if Koin was started without an Android context.
        val ctx = scope.androidApplication()
        return ChatItemBuilder(
            todayLabel = ctx.getString(R.string.chat_date_today),
            yesterdayLabel = ctx.getString(R.string.chat_date_yesterday),
            unsupportedText = ctx.getString(R.string.chat_unsupported_message),
            deletedUserName = ctx.getString(R.string.chat_deleted_user),
            itemCache = scope.get(),
            metadataParser = scope.get(),
        )
    }
}
