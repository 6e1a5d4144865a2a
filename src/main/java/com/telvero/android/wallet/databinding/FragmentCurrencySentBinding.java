/*
 * Inflates fragment_currency_sent and binds the balance row, the sent-amount and balance texts and
 * two buttons under a ConstraintLayout root. bind fetches the five children through find in field
 * order and stops with a NullPointerException naming the first missing id. It then casts the root
 * to ConstraintLayout and calls the constructor. The one-argument inflate passes no parent and
 * does no attaching.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_currency_sent: the amount sent, the new balance and the follow-up buttons.
 */
public final class FragmentCurrencySentBinding implements ViewBinding {
  /**
   * A ConstraintLayout root, so the typed getRoot gives callers a ConstraintLayout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The balance row is a LinearLayoutCompat here, while fragment_currency_purchased binds the same
   * id as LinearLayout. Each binding's field type must match its own layout, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat balanceViewRoot;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtBalance;

  /**
   * Stores the arguments with no checks; only bind verifies that the views are present.
   */
  public FragmentCurrencySentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat balanceViewRoot, @NonNull Button btnPrimary, @NonNull Button btnSecondary, @NonNull TextView txtAmount, @NonNull TextView txtBalance) {
    this.rootView = rootView;
    this.balanceViewRoot = balanceViewRoot;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrencySentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached, and the XML root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrencySentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false then addView, inflate returns this layout's root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_currency_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentCurrencySentBinding bind(@NonNull View rootView) {
    // For example, with txtAmount absent, the first three finds succeed and the fourth throws
    // naming R.id.txtAmount; txtBalance is never searched.
    LinearLayoutCompat balanceViewRoot = find(rootView, R.id.balance_view_root);
    Button btnPrimary = find(rootView, R.id.btnPrimary);
    Button btnSecondary = find(rootView, R.id.btnSecondary);
    TextView txtAmount = find(rootView, R.id.txtAmount);
    TextView txtBalance = find(rootView, R.id.txtBalance);
    // The cast runs after all five lookups, so a missing child is reported before a wrong root
    // type.
    return new FragmentCurrencySentBinding((ConstraintLayout) rootView, balanceViewRoot, btnPrimary, btnSecondary, txtAmount, txtBalance);
  }

  /**
   * findViewById returns the first match in a depth-first search from rootView, rootView itself
   * included.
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
