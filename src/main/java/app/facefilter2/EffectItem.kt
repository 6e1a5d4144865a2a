/*
 * Wraps an EffectData so that EffectPlayerView.setTarget accepts it as a loadable effect.
 */
package app.facefilter2

import app.facefilter.ValueHolder
import effectengine.EffectData

class EffectItem(effect: EffectData) : ValueHolder<EffectData>(effect)
