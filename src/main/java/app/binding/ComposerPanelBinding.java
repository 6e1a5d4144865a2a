/*
 * Holds the composer's picker panel: a ConstraintLayout root containing RelativeLayout containers
 * for the emoji, GIF and sticker views, plus one extra container. The constructor stores each view
 * once and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvero.android.conversations.widgets.composer.emojis.EmojisView;
import com.telvero.android.conversations.widgets.composer.gifs.GifsView;
import com.telvero.android.conversations.widgets.composer.stickers.StickersView;

import views.RootViewProvider;

public final class ComposerPanelBinding implements RootViewProvider {
    public final RelativeLayout emojisContainer;
    public final EmojisView emojisView;
    public final RelativeLayout extraContainer;
    public final RelativeLayout gifsContainer;
    public final GifsView gifsView;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout stickersContainer;
    public final StickersView stickersView;

    /**
     * Argument order matters: each container is followed by the view it wraps, and the extra
     * container comes last. The assignments below keep that pairing.
     */
    public ComposerPanelBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, EmojisView emojisView, RelativeLayout relativeLayout2, GifsView gifsView, RelativeLayout relativeLayout3, StickersView stickersView, RelativeLayout relativeLayout4) {
        this.rootLayout = constraintLayout;
        this.emojisContainer = relativeLayout;
        this.emojisView = emojisView;
        this.gifsContainer = relativeLayout2;
        this.gifsView = gifsView;
        this.stickersContainer = relativeLayout3;
        this.stickersView = stickersView;
        this.extraContainer = relativeLayout4;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
