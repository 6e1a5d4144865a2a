package brarelio

import app.facefilter.ValueHolder

/**
 * The BrareLio effect chosen in the carousel: the path of its .brarelio file, or an empty path when
 * the downloaded filter holds none.
 */
class EffectSelected(path: String) : ValueHolder<String>(path)
