/*
 * Disables the composer and starts the GIF view loading; the unused Unit argument lets it serve as
 * a (Unit) -> Unit callback.
 */
package app.chat

import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.gifs.GifsView

class RefreshGifsView(
  private val fragment: ChatFragment
) : (Unit) -> Unit {

  override fun invoke(unit: Unit) {
    val binding = fragment.bindingOf()
    binding.composerView.apply {
      disableComposer()
      findViewById<GifsView>(R.id.gifs_view).startLoading()
    }
  }
}
