/*
 * Wraps the item_wallet_header layout, whose root is itself a TextView, so the binding holds only
 * that root and does no lookups.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of item_wallet_header: a section title of the wallet lists, the TextView itself.
 */
public final class ItemWalletHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  public ItemWalletHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast requires the layout root to be a TextView; otherwise ClassCastException.
    TextView root = (TextView) inflater.inflate(R.layout.item_wallet_header, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemWalletHeaderBinding(root);
  }
}
