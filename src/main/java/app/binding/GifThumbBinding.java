/*
 * Wraps the single thumbnail image of one GIF cell. inflate creates the cell from item_gifs, adds
 * it to parent when asked and passes its root to bind. bind finds the image through ViewLookup
 * and, if it is absent, throws the NullPointerException that missing builds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_gifs.xml, one GIF of the GIF tray: its thumbnail, sized and loaded by the
 * adapter.
 */
public final class GifThumbBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView gifImage;

    /**
     * Stores both arguments unchanged; bind is the usual caller.
     */
    public GifThumbBinding(@NonNull View rootView, @NonNull ImageView gifImage) {
        this.rootView = rootView;
        this.gifImage = gifImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GifThumbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout parameters from it, while false keeps the returned
        // view the layout's own root.
        View root = inflater.inflate(R.layout.item_gifs, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static GifThumbBinding bind(@NonNull View view) {
        // The cast requires the found view to be an ImageView.
        ImageView gifImage = (ImageView) ViewLookup.findChildViewById(R.id.gif_image, view);
        if (gifImage == null) throw missing(view, R.id.gif_image);
        return new GifThumbBinding((View) view, gifImage);
    }

    /**
     * Builds the exception but leaves throwing it to the caller. The message carries the full
     * resource name of id, read from the view's resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
