/*
 * Binds one GIF category screen. inflate builds fragment_gifs_list and calls bind, which casts the
 * root to RelativeLayout and passes four findViewById results straight to the private constructor.
 * bind stores those lookups as returned, with no null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

/**
 * View binding of fragment_gifs_list: one GIF category's grid with its loading and retry views.
 */
public final class FragmentGifsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingButtonSmall loadingView;

  @NonNull
  public final RelativeLayout retryButton;

  @NonNull
  public final RelativeLayout gifsErrorLayout;

  @NonNull
  public final RecyclerView gifsList;

  private FragmentGifsListBinding(@NonNull RelativeLayout rootView, @NonNull LoadingButtonSmall loadingView, @NonNull RelativeLayout retryButton, @NonNull RelativeLayout gifsErrorLayout, @NonNull RecyclerView gifsList) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.retryButton = retryButton;
    this.gifsErrorLayout = gifsErrorLayout;
    this.gifsList = gifsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGifsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gifs_list, parent, false);
    // With a null parent, adding is skipped even when attachToParent is true.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGifsListBinding bind(@NonNull View rootView) {
    // The arguments must follow the constructor's order: loading view, retry button, error layout,
    // then the list. The retry button and the error layout are both RelativeLayouts, so swapping
    // them would still compile.
    return new FragmentGifsListBinding((RelativeLayout) rootView, rootView.findViewById(R.id.loading_view),
        rootView.findViewById(R.id.retry_button), rootView.findViewById(R.id.gifs_error_layout),
        rootView.findViewById(R.id.gifs_list));
  }
}
