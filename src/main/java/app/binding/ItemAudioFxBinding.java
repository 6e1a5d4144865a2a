package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.RootViewProvider;

/**
 * Binds item_audio_effects: one voice effect of the recording screen, shown as a text button.
 */
public final class ItemAudioFxBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final TextView effectButton;

    public ItemAudioFxBinding(ConstraintLayout rootLayout, TextView effectButton, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.effectButton = effectButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
