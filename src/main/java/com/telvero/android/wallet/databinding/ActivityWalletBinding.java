/*
 * Inflates activity_wallet and exposes only its LinearLayout root; no child views are bound. The
 * one-argument inflate delegates with no parent. The three-argument form inflates against parent's
 * layout params, attaches on request, and passes the tree to bind, which wraps it after a cast.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of activity_wallet: the host of the wallet graphs, set by WalletActivity.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only through bind.
   */
  private ActivityWalletBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the XML root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ActivityWalletBinding((LinearLayout) rootView);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
