/*
 * Holds the views of the composer's sticker tray: the tray container, a loader, an add button, the
 * pack tabs, a promo and the pager of packs. The only way to get a binding is inflate, since the
 * constructor is private and there is no bind. inflate inflates the layout against the parent and
 * adds it when asked and when a parent exists. The constructor then looks every view up by id
 * under the new root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.telvero.android.conversations.StickerPromoTray;
import com.telvero.android.ui_components.widgets.ErrorTray;
import com.telvero.android.R;

/**
 * Views of the sticker tray of the chat composer (view_composer_stickers): the tray itself and the
 * views its widget drives. The layout is inflated into the widget, which is the parent.
 */
public final class StickersViewBinding implements ViewBinding {

    @NonNull private final View rootView;
    @NonNull public final ConstraintLayout stickersTray;
    @NonNull public final ErrorTray stickersLoader;
    /**
     * Typed as plain View, so any widget with this id fits.
     */
    @NonNull public final View addStickerButton;
    @NonNull public final TabLayout stickersTabs;
    @NonNull public final StickerPromoTray stickerPromo;
    @NonNull public final ViewPager2 stickersViewPager;

    /**
     * Each field takes findViewById's result for its id under root; the generic return type is
     * inferred from the field's type, so no cast is written.
     */
    private StickersViewBinding(@NonNull View root) {
        rootView = root;
        stickersTray = root.findViewById(R.id.stickers_tray);
        stickersLoader = root.findViewById(R.id.stickers_loader);
        addStickerButton = root.findViewById(R.id.add_sticker_button);
        stickersTabs = root.findViewById(R.id.stickers_tabs);
        stickerPromo = root.findViewById(R.id.sticker_promo);
        stickersViewPager = root.findViewById(R.id.stickers_view_pager);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StickersViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; adding the view is decided on the next
        // line.
        View root = inflater.inflate(R.layout.view_composer_stickers, parent, false);
        // The null test lets attachToParent be true with no parent; the view is then returned
        // detached instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Construction does all the lookups, so the binding is complete once this returns.
        return new StickersViewBinding(root);
    }
}
