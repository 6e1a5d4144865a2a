package app.settings.permissions

import app.settings3.SettingsRepository

/**
 * Plain holder; all three properties are fixed at construction and never reassigned. Its callers
 * read only the settings repository (follow requests awaiting approval); the permission store and
 * presence source, whose types stand nowhere, are optional and untyped.
 */
class PermissionDependencies(
    val settingsRepository: SettingsRepository,
    val permissionStore: Any? = null,
    val presenceRepository: Any? = null
)
