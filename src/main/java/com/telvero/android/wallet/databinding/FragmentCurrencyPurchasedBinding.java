/*
 * Inflates fragment_currency_purchased and binds the balance row, the balance text and two
 * buttons. bind requires every child: find looks each id up under the root and throws
 * NullPointerException naming the first absent one. The root is cast to LinearLayout only after
 * all four are found. The three-argument inflate does the work; the one-argument form passes no
 * parent.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_currency_purchased: the new balance (in its row) and the follow-up buttons.
 */
public final class FragmentCurrencyPurchasedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both the row and the balance text are looked up from the screen root; balance is not searched
   * for inside the row.
   */
  @NonNull
  public final LinearLayout balanceViewRoot;

  @NonNull
  public final TextView balance;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  /**
   * The public constructor stores its arguments with no checks.
   */
  public FragmentCurrencyPurchasedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout balanceViewRoot, @NonNull TextView balance, @NonNull Button btnPrimary, @NonNull Button btnSecondary) {
    this.rootView = rootView;
    this.balanceViewRoot = balanceViewRoot;
    this.balance = balance;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrencyPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached, and the XML root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrencyPurchasedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false plus addView, inflate returns this layout's root rather than parent, and bind
    // needs that root to cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_currency_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentCurrencyPurchasedBinding bind(@NonNull View rootView) {
    LinearLayout balanceViewRoot = find(rootView, R.id.balance_view_root);
    TextView balance = find(rootView, R.id.balance);
    // R.id.btnPrimary and R.id.btnSecondary are also bound in fragment_currency_sent. Each lookup
    // is scoped to this root, so the two screens' buttons stay apart.
    Button btnPrimary = find(rootView, R.id.btnPrimary);
    Button btnSecondary = find(rootView, R.id.btnSecondary);
    return new FragmentCurrencyPurchasedBinding((LinearLayout) rootView, balanceViewRoot, balance, btnPrimary, btnSecondary);
  }

  /**
   * Casts to the caller's type without checking; a mismatched class throws ClassCastException at
   * the assignment in bind.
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
