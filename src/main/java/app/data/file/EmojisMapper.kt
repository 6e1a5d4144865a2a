/*
 * Identity mapping that returns the given emojis unchanged.
 */
package app.data.file

import com.telvero.android.domain.file.model.Emojis

object EmojisMapper : (Emojis) -> Emojis {
    override fun invoke(emojis: Emojis): Emojis = emojis
}
