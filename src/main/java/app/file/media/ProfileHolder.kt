/*
 * Holds one StoreFlows instance, exposed as the read-only service property.
 */
package app.file.media

import app.files.StoreFlows

class ProfileHolder(
    val service: StoreFlows,
)
