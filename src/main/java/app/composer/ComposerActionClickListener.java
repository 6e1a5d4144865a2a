/*
 * Lets one listener class serve four composer buttons: the index set at construction picks which
 * static ComposerView handler runs, 0 games, 1 stickers, 2 doodles, and any other value, negative
 * ones included, emojis.
 */
package app.composer;

import android.view.View;

import com.telvero.android.conversations.widgets.composer.ComposerView;

public final class ComposerActionClickListener implements View.OnClickListener {
    public final int index;
    public final ComposerView composerView;

    public ComposerActionClickListener(ComposerView composerView, int index) {
        this.index = index;
        this.composerView = composerView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ComposerView.onGamesClicked(this.composerView);
                return;
            case 1:
                ComposerView.onStickersClicked(this.composerView);
                return;
            case 2:
                ComposerView.onDoodlesClicked(this.composerView);
                return;
            // With no range check, an unexpected index opens emojis instead of failing.
            default:
                ComposerView.onEmojisClicked(this.composerView);
                return;
        }
    }
}
