/*
 * Bundles the global context source and meta parser for the ICE server lookup.
 */
package app.global.interactor

import app.globalcontext2.GlobalContextSource
import app.videocall2.VideoCallMetaParser

class GlobalIceServersDependencies(
    val repository: GlobalContextSource,
    val jsonParser: VideoCallMetaParser
)
