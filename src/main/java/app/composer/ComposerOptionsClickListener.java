/*
 * Dispatches clicks for four more composer buttons by a fixed index, each case calling a static
 * ComposerView handler with the stored view: 0 gifs, 1 text, 2 audio.
 */
package app.composer;

import android.view.View;

import com.telvero.android.conversations.widgets.composer.ComposerView;

public final class ComposerOptionsClickListener implements View.OnClickListener {
    public final int index;
    public final ComposerView composerView;

    public ComposerOptionsClickListener(ComposerView composerView, int index) {
        this.index = index;
        this.composerView = composerView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ComposerView.onGifsClicked(this.composerView);
                return;
            case 1:
                ComposerView.onTextClicked(this.composerView);
                return;
            case 2:
                ComposerView.onAudioClicked(this.composerView);
                return;
            // Every index outside 0 to 2 lands here, so video is the fallback for any unlisted
            // value.
            default:
                ComposerView.onVideoClicked(this.composerView);
                return;
        }
    }
}
