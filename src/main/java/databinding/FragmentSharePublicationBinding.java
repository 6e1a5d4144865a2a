/*
 * Gives the share-publication screen typed access to seven views of its layout. Either inflate
 * overload builds the tree and hands the root to bind, which resolves every field through find,
 * failing on the first missing id, and then passes the views to the constructor. The constructor
 * is public and stores whatever it is given, so code that builds the binding itself skips the
 * lookups and checks that bind performs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.EmptyView;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of fragment_share_publication: the share-publication screen. The fields keep the
 * names SharePublicationFragment reads: b back, c share button, d empty view, e audio preview,
 * f thumbnail, g conversation grid, h text preview.
 */
public final class FragmentSharePublicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final LoadingButton c;

  @NonNull
  public final EmptyView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final TextView h;

  public FragmentSharePublicationBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull LoadingButton c, @NonNull EmptyView d, @NonNull ImageView e, @NonNull ImageView f, @NonNull RecyclerView g, @NonNull TextView h) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePublicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharePublicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root, as bind's LinearLayout cast needs; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_share_publication, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentSharePublicationBinding bind(@NonNull View rootView) {
    // Lookups run in this order and stop at the first missing id, so the message names only that
    // one.
    ImageView b = find(rootView, R.id.share_publication_back);
    LoadingButton c = find(rootView, R.id.share_publication_btn);
    EmptyView d = find(rootView, R.id.share_publication_empty);
    ImageView e = find(rootView, R.id.share_publication_audio);
    ImageView f = find(rootView, R.id.share_publication_thumbnail);
    RecyclerView g = find(rootView, R.id.share_publication_rv);
    TextView h = find(rootView, R.id.share_publication_text);
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new FragmentSharePublicationBinding((LinearLayout) rootView, b, c, d, e, f, g, h);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The unchecked cast is erased at run time; a view of the wrong class is caught instead where
    // bind assigns the result to a typed local, as a ClassCastException.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName gives the full package:type/entry form, so the message ends in something
      // like id/share_publication_btn.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
