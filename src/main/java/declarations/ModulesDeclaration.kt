/*
 * Builds one Koin module whose only content is a list of other modules. Loading it brings in the
 * feature modules from the di, di2, di3, di4 and di5 packages together. Each of those modules
 * keeps its own definitions.
 */
package declarations

import app.di.modules.AppModules
import app.di4.AppStateDefinition
import app.di4.AttachmentDefinition
import app.di4.ChatHistoryDefinition
import app.di4.ChatListDefinition
import app.di4.ChatPresenterDefinition
import app.di4.ChatRepositoryDefinition
import app.di4.ChatSyncDefinition
import app.di4.ClockDefinition
import app.di4.ContactDetailDefinition
import app.di4.ContactImportDefinition
import app.di4.ContactListDefinition
import app.di4.ConversationDefinition
import app.di4.GroupDefinition
import app.di4.MediaUploadDefinition
import app.di4.MessageListDefinition
import app.di4.MessageSyncDefinition
import app.di4.NotificationDefinition
import app.di4.ProfileDefinition
import app.di4.PushTokenDefinition
import app.di4.ReadReceiptDefinition
import app.di4.SessionStoreDefinition
import app.di4.SettingsDefinition
import app.di4.VerifyCodeDefinition
import app.di4.VoiceCallDefinition
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Gathers the feature modules declared across app/di*: the podcast player, sign-up, the app
 * module of di2 and di3 (screens and their dependencies), the marketplace screens of di5 and the
 * per-feature modules of di4.
 */
val modulesDeclaration: Module = module {
    // includes() makes loading this module also load every listed module, and the modules those
    // include in turn. A module missing from this list is not loaded through it. The imported
    // AppModules (app.di.modules) and app.di2.AppModules are different objects, so the di2 one is
    // written with its full name to tell them apart. Likewise, app.di.appModule and
    // AppModules.appModule are separate values.
    includes(
        app.di.appModule,
        AppModules.appModule,
        app.di2.AppModules.module,
        app.di3.appModule,
        app.di5.AppModule.module,
        AppStateDefinition,
        AttachmentDefinition,
        ChatHistoryDefinition,
        ChatListDefinition,
        ChatPresenterDefinition,
        ChatRepositoryDefinition,
        ChatSyncDefinition,
        ClockDefinition,
        ContactDetailDefinition,
        ContactImportDefinition,
        ContactListDefinition,
        ConversationDefinition,
        GroupDefinition,
        MediaUploadDefinition,
        MessageListDefinition,
        MessageSyncDefinition,
        NotificationDefinition,
        ProfileDefinition,
        PushTokenDefinition,
        ReadReceiptDefinition,
        SessionStoreDefinition,
        SettingsDefinition,
        VerifyCodeDefinition,
        VoiceCallDefinition
    )
}
