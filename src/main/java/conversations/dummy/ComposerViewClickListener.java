/*
 * Forwards a click to one of the static handlers of DummyComposerView, passing the stored view.
 * Kind 0 goes to the GIF button handler and every other kind goes to the emoji button handler.
 */
package conversations.dummy;

import android.view.View;

import com.telvero.android.conversations.dummy.DummyComposerView;

public final class ComposerViewClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final DummyComposerView composer;

    public ComposerViewClickListener(DummyComposerView dummyComposerView, int kind) {
        this.kind = kind;
        this.composer = dummyComposerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Unknown kinds, including negative ones, reach the emoji handler rather than being
        // ignored.
        switch (this.kind) {
            case 0:
                DummyComposerView.onGifButtonClick(this.composer);
                return;
            default:
                DummyComposerView.onEmojiButtonClick(this.composer);
                return;
        }
    }
}
