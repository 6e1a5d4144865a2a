/*
 * Binds the fragment_wallet layout: five views and a nested LayoutWalletBannerBinding, plus the
 * root. bind looks up the banner_marketplace view and hands it to LayoutWalletBannerBinding.bind,
 * which then searches only inside that view for the banner's own ids, so a missing banner child
 * throws from the nested binding. Both inflate overloads build the tree and end in bind.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.wallet.databinding.LayoutWalletBannerBinding;

/**
 * View binding of fragment_wallet: the signed-in member with the balance, the club banner and the wallet actions.
 */
public final class FragmentWalletBinding implements ViewBinding {
  /**
   * Private root, typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView balanceValue;

  /**
   * A binding, not a View; its root is the view with id banner_marketplace.
   */
  @NonNull
  public final LayoutWalletBannerBinding bannerMarketplace;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView walletActions;

  /**
   * Order follows the call in bind; btnClose and userAvatar are both ImageView, so swapping them
   * compiles.
   */
  public FragmentWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull ImageView userAvatar, @NonNull TextView balanceValue, @NonNull LayoutWalletBannerBinding bannerMarketplace, @NonNull ProgressBar loader, @NonNull RecyclerView walletActions) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.userAvatar = userAvatar;
    this.balanceValue = balanceValue;
    this.bannerMarketplace = bannerMarketplace;
    this.loader = loader;
    this.walletActions = walletActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so inflate returns the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    ImageView btnClose = find(rootView, R.id.btn_close);
    ImageView userAvatar = find(rootView, R.id.user_avatar);
    TextView balanceValue = find(rootView, R.id.balance_value);
    // banner_marketplace must be a LinearLayout, since the nested bind casts its argument to that
    // class.
    LayoutWalletBannerBinding bannerMarketplace = LayoutWalletBannerBinding.bind(find(rootView, R.id.banner_marketplace));
    ProgressBar loader = find(rootView, R.id.loader);
    RecyclerView walletActions = find(rootView, R.id.wallet_actions);
    // A root that is not a LinearLayout throws ClassCastException here.
    return new FragmentWalletBinding((LinearLayout) rootView, btnClose, userAvatar, balanceValue, bannerMarketplace, loader, walletActions);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Erased cast; a wrong class fails at the assignment in bind.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
