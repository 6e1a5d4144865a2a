/*
 * Binds a date header row: a RelativeLayout root holding one TextView for the date. inflate
 * inflates against the parent, optionally attaches the row and calls bind. bind finds the text
 * view by id, throws when it is absent, and casts the root so getRoot returns a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_publication_date.xml, the date header between a companion's publications.
 */
public final class PublicationDateBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final TextView dateText;

    public PublicationDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateText) {
        this.rootView = rootView;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_publication_date, parent, false);
        // A null parent with attachToParent true fails at this addView call.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static PublicationDateBinding bind(@NonNull View view) {
        // A view with date_text that is not a TextView fails the cast before the null check is
        // reached.
        TextView dateText = (TextView) ViewLookup.findChildViewById(R.id.date_text, view);
        if (dateText == null) throw missing(view, R.id.date_text);
        // The root cast throws ClassCastException for any root other than a RelativeLayout.
        return new PublicationDateBinding((RelativeLayout) view, dateText);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName supplies the package:type/entry name shown in the message.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
