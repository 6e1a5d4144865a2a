/*
 * Pairs two GIF picker views; the first is the root that getRoot returns, and the second is only
 * kept as a field.
 */
package app.binding;

import android.view.View;

import com.telvero.android.conversations.widgets.composer.gifs.GifsView;

import views.RootViewProvider;

public final class GifsPanelBinding implements RootViewProvider {
    public final GifsView gifsView;
    public final GifsView secondGifsView;

    public GifsPanelBinding(GifsView gifsView, GifsView gifsView2) {
        this.gifsView = gifsView;
        this.secondGifsView = gifsView2;
    }

    @Override
    public View getRoot() {
        return this.gifsView;
    }
}
