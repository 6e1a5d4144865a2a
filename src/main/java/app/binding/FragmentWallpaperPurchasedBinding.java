/*
 * Gives the wallpaper purchase sheet typed handles to its nine views, so callers read fields
 * instead of searching the tree. inflate builds the tree from fragment_wallpaper_purchased,
 * attaches it when asked and passes its root to bind. bind fetches each child through find and
 * hands them, with the root, to the constructor. Because find throws at the first id the tree
 * lacks, a binding returned by bind or inflate has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_wallpaper_purchased: the sheet shown after a wallpaper is bought, with
 * the new balance or the club note and its two buttons.
 */
public final class FragmentWallpaperPurchasedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout balanceViewRoot;

  @NonNull
  public final LinearLayout balanceView;

  @NonNull
  public final TextView txtNewBalance;

  @NonNull
  public final TextView telveroClubView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * Stores each argument unchanged. bind is the usual caller, but views found some other way can
   * also be passed in directly.
   */
  public FragmentWallpaperPurchasedBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull ImageView iconView, @NonNull FrameLayout balanceViewRoot, @NonNull LinearLayout balanceView, @NonNull TextView txtNewBalance, @NonNull TextView telveroClubView, @NonNull Button firstButton, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.iconView = iconView;
    this.balanceViewRoot = balanceViewRoot;
    this.balanceView = balanceView;
    this.txtNewBalance = txtNewBalance;
    this.telveroClubView = telveroClubView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperPurchasedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters from it, while false makes
    // the call return the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_wallpaper_purchased, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentWallpaperPurchasedBinding bind(@NonNull View rootView) {
    // Lookups run in field order. For example, with both the close button and the thumbnail
    // absent, the exception names wallpaper_purchased_close.
    ImageView btnClose = find(rootView, R.id.wallpaper_purchased_close);
    ImageView iconView = find(rootView, R.id.wallpaper_purchased_thumb);
    FrameLayout balanceViewRoot = find(rootView, R.id.wallpaper_purchased_balance_root);
    LinearLayout balanceView = find(rootView, R.id.wallpaper_purchased_balance);
    TextView txtNewBalance = find(rootView, R.id.wallpaper_purchased_new_balance);
    TextView telveroClubView = find(rootView, R.id.wallpaper_purchased_club);
    Button firstButton = find(rootView, R.id.wallpaper_purchased_first_button);
    Button secondButton = find(rootView, R.id.wallpaper_purchased_second_button);
    // The cast needs a LinearLayout root; any other root type throws ClassCastException after all
    // eight lookups have passed.
    return new FragmentWallpaperPurchasedBinding((LinearLayout) rootView, btnClose, iconView, balanceViewRoot, balanceView, txtNewBalance, telveroClubView, firstButton, secondButton);
  }

  /**
   * The type parameter lets each call in bind assign straight to its own view type. A view of
   * another type surfaces as ClassCastException at that assignment.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName gives the full package:type/name form of id, so the message is readable.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
