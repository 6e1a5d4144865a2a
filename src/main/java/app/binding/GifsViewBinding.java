/*
 * Gives the GIF tray widget typed handles to its tray, loader, tabs and pager. inflate creates the
 * tree from view_composer_gifs and attaches it to parent when asked. It then passes the root to
 * the private constructor, which looks up each of the four views once by id.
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
import com.telvero.android.ui_components.widgets.ErrorTray;
import com.telvero.android.R;

/**
 * Views of the GIF tray of the chat composer (view_composer_gifs): the tray itself and the views
 * its widget drives. The layout is inflated into the widget, which is the parent.
 */
public final class GifsViewBinding implements ViewBinding {

    @NonNull private final View rootView;
    @NonNull public final ConstraintLayout gifsTray;
    /**
     * Typed as ErrorTray, so callers can use that widget's own methods without a cast.
     */
    @NonNull public final ErrorTray gifsLoader;
    @NonNull public final TabLayout gifsTabs;
    @NonNull public final ViewPager2 gifsPager;

    /**
     * Private, so inflate is the only way to build one; every lookup runs against the freshly
     * inflated root.
     */
    private GifsViewBinding(@NonNull View root) {
        rootView = root;
        gifsTray = root.findViewById(R.id.gifs_tray);
        gifsLoader = root.findViewById(R.id.gifs_loader);
        gifsTabs = root.findViewById(R.id.gifs_tabs);
        gifsPager = root.findViewById(R.id.gifs_pager);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GifsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent gives the root layout parameters from it, while false keeps the returned
        // view the layout's own root.
        View root = inflater.inflate(R.layout.view_composer_gifs, parent, false);
        // Attachment needs both the flag and a parent, so attachToParent true with a null parent
        // returns a tree that is not attached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new GifsViewBinding(root);
    }
}
