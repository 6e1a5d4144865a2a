/*
 * Inflates fragment_buy_currency and binds its back button, loading ProgressBar and RecyclerView
 * of currency items. bind runs the required-view lookups through find, which throws
 * NullPointerException naming the missing id, so a binding made by bind never holds a null child.
 * The public constructor also accepts views obtained elsewhere, with no lookup at all.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_buy_currency: the coin packages to buy.
 */
public final class FragmentBuyCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView currencyItemsList;

  /**
   * Stores the views as given, with no null or type checks; bind is the path that verifies them.
   */
  public FragmentBuyCurrencyBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ProgressBar loader, @NonNull RecyclerView currencyItemsList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loader = loader;
    this.currencyItemsList = currencyItemsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching happens through addView, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_buy_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentBuyCurrencyBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing id. For example, if loader is
    // absent, btn_back is found, then find throws naming the loader id, and currency_items_list is
    // never searched.
    ImageView btnBack = find(rootView, R.id.btn_back);
    ProgressBar loader = find(rootView, R.id.loader);
    RecyclerView currencyItemsList = find(rootView, R.id.currency_items_list);
    // The cast runs last, after all three lookups succeed; a root that is not a LinearLayout then
    // throws ClassCastException.
    return new FragmentBuyCurrencyBinding((LinearLayout) rootView, btnBack, loader, currencyItemsList);
  }

  /**
   * The unchecked cast is erased to View, so a view of another class under the id surfaces as
   * ClassCastException at the assignment in bind, not here.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
