/*
 * Binds the custom stickers screen. The one-argument inflate delegates with no parent, the
 * three-argument inflate builds fragment_custom_stickers, and bind looks up the list, loading
 * view, retry button and error layout through find, which throws on the first missing id. The
 * constructor is public, so a binding can also be assembled from views built in code. The root
 * must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

/**
 * View binding of fragment_custom_stickers: the user's own stickers with their loading and retry views.
 */
public final class FragmentCustomStickersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView customStickersList;

  @NonNull
  public final LoadingButtonSmall loadingView;

  @NonNull
  public final RelativeLayout retryButton;

  @NonNull
  public final RelativeLayout stickersErrorLayout;

  public FragmentCustomStickersBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView customStickersList, @NonNull LoadingButtonSmall loadingView, @NonNull RelativeLayout retryButton, @NonNull RelativeLayout stickersErrorLayout) {
    this.rootView = rootView;
    this.customStickersList = customStickersList;
    this.loadingView = loadingView;
    this.retryButton = retryButton;
    this.stickersErrorLayout = stickersErrorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomStickersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root gets no layout params from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomStickersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_custom_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentCustomStickersBinding bind(@NonNull View rootView) {
    // Lookups run in this order, so if both the list and the loading view are absent, the message
    // names custom_stickers_list.
    RecyclerView customStickersList = find(rootView, R.id.custom_stickers_list);
    LoadingButtonSmall loadingView = find(rootView, R.id.loading_view);
    RelativeLayout retryButton = find(rootView, R.id.retry_button);
    RelativeLayout stickersErrorLayout = find(rootView, R.id.stickers_error_layout);
    return new FragmentCustomStickersBinding((ConstraintLayout) rootView, customStickersList, loadingView, retryButton, stickersErrorLayout);
  }

  /**
   * The cast to T is unchecked here; the real type check happens at each assignment in bind, where
   * a view of the wrong class throws ClassCastException.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    // Throwing here stops bind before the caller can get a partial binding.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
