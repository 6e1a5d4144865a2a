/*
 * Binds the sticker list screen of one pack: the pack name, the RecyclerView of stickers, a
 * loading view and an error layout with a retry control. The one-argument inflate creates the
 * layout detached. The three-argument form inflates against the parent and adds the layout when
 * asked. Both end in bind, which resolves all five views through the generic find helper and casts
 * the root to RelativeLayout. find throws, naming the id, when a lookup returns null, so a binding
 * that bind returns holds every view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

/**
 * View binding of fragment_stickers_list: one sticker pack's stickers with its loading and retry views.
 */
public final class StickersListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * LoadingButtonSmall is held as found; the binding sets none of its state.
   */
  @NonNull
  public final LoadingButtonSmall loadingView;

  /**
   * The retry control is a RelativeLayout, not a Button, so any click listener goes on the layout
   * itself.
   */
  @NonNull
  public final RelativeLayout retryButton;

  @NonNull
  public final TextView stickerPackName;

  /**
   * The error layout and the retry control are separate fields, though both are found by id under
   * the same root.
   */
  @NonNull
  public final RelativeLayout stickersErrorLayout;

  @NonNull
  public final RecyclerView stickersList;

  public StickersListBinding(@NonNull RelativeLayout rootView, @NonNull LoadingButtonSmall loadingView, @NonNull RelativeLayout retryButton, @NonNull TextView stickerPackName, @NonNull RelativeLayout stickersErrorLayout, @NonNull RecyclerView stickersList) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.retryButton = retryButton;
    this.stickerPackName = stickerPackName;
    this.stickersErrorLayout = stickersErrorLayout;
    this.stickersList = stickersList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickersListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied, since no parent is there
    // to generate layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stickers_list, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static StickersListBinding bind(@NonNull View rootView) {
    // Lookups run in this order, so with several ids absent the exception names loading_view
    // first, then retry_button, and so on.
    LoadingButtonSmall loadingView = find(rootView, R.id.loading_view);
    RelativeLayout retryButton = find(rootView, R.id.retry_button);
    TextView stickerPackName = find(rootView, R.id.sticker_pack_name);
    RelativeLayout stickersErrorLayout = find(rootView, R.id.stickers_error_layout);
    RecyclerView stickersList = find(rootView, R.id.stickers_list);
    // Throws ClassCastException when the root is not a RelativeLayout, after all five children
    // were found.
    return new StickersListBinding((RelativeLayout) rootView, loadingView, retryButton, stickerPackName, stickersErrorLayout, stickersList);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The unchecked, erased cast lets a wrong view type through here; the ClassCastException
    // surfaces at the typed assignment in bind. findViewById also matches the root itself when its
    // id equals id.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // String concatenation with + gives the same message text as the concat calls used
      // elsewhere.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
