/*
 * Bundles a TaggedDelegate, a PermissionStore and a ProxyHandler into one holder of read-only
 * properties.
 */
package app.settings.permissions

import app.permission.PermissionStore
import app.review.ProxyHandler
import appsupport.TaggedDelegate

class PermissionDependencies(
    val settingsRepository: TaggedDelegate,
    val permissionStore: PermissionStore,
    val presenceRepository: ProxyHandler
)
