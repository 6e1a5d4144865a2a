// Stand-in for the Fenriro effect engine's runtime (see stubs/effectengine/effectengine): the
// native runtime is absent, so releasing it only clears the loaded effect's path.
package effectruntime

import effectengine.EffectController

/** The engine's process-wide runtime. */
object EffectRuntime {
    @JvmStatic
    fun release() {
        EffectController.setCurrentEffectPath(null)
    }
}
