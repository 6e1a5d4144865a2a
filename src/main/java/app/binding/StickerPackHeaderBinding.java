/*
 * Binds a sticker pack's header section: an icon and two text views under any root view. Only bind
 * is given, so the section is inflated elsewhere and its root passed in. bind finds the icon,
 * title and subtitle in that order, throws when one is absent, and otherwise keeps all three with
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of the data_section header of a sticker pack's details: the category icon, the pack name
 * and the subtitle with its sticker count and partner.
 */
public final class StickerPackHeaderBinding implements ViewBinding {
    /**
     * Kept as a plain View, so the header's root can be any layout type.
     */
    @NonNull private final View rootView;
    @NonNull public final ImageView iconView;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;

    public StickerPackHeaderBinding(@NonNull View rootView, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static StickerPackHeaderBinding bind(@NonNull View view) {
        // Each cast precedes its null check, so a wrong widget type raises ClassCastException
        // instead of the missing-view exception.
        ImageView iconView = (ImageView) ViewLookup.findChildViewById(R.id.data_section_icon, view);
        if (iconView == null) throw missing(view, R.id.data_section_icon);
        TextView titleView = (TextView) ViewLookup.findChildViewById(R.id.data_section_title, view);
        if (titleView == null) throw missing(view, R.id.data_section_title);
        TextView subtitleView = (TextView) ViewLookup.findChildViewById(R.id.data_section_subtitle, view);
        if (subtitleView == null) throw missing(view, R.id.data_section_subtitle);
        // The cast to View widens nothing; the root is stored as given.
        return new StickerPackHeaderBinding((View) view, iconView, titleView, subtitleView);
    }

    private static NullPointerException missing(View view, int id) {
        // The message ends with the full resource name of the missing id.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
