/*
 * Binds bottom_sheet_user_selector, whose root must be a FrameLayout, to five required children:
 * container, close icon, title, user list and confirm button. inflate builds the tree and passes
 * the root to bind, which resolves every id through find and fills the constructor.
 */
package com.telvero.android.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of bottom_sheet_user_selector: the sheet that picks kids or grown-ups.
 */
public final class BottomSheetUserSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final Button btnConfirm;

  /**
   * The constructor is public, so callers may build a holder from views they already have and skip
   * the id checks in bind.
   */
  public BottomSheetUserSelectorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView btnClose, @NonNull TextView title, @NonNull RecyclerView rvUsers, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.container = container;
    this.btnClose = btnClose;
    this.title = title;
    this.rvUsers = rvUsers;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUserSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only inflate overload. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_user_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static BottomSheetUserSelectorBinding bind(@NonNull View rootView) {
    // Java evaluates the arguments left to right, so the cast runs first. The ids are then checked
    // in the order container, btn_close, title, rv_users, btn_confirm, and the first missing one
    // throws. Each find call takes its type from the matching constructor parameter.
    return new BottomSheetUserSelectorBinding((FrameLayout) rootView, find(rootView, R.id.container), find(rootView, R.id.btn_close), find(rootView, R.id.title), find(rootView, R.id.rv_users), find(rootView, R.id.btn_confirm));
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The cast to the erased T is unchecked, so a view of the wrong class throws
    // ClassCastException where the result is used as its parameter type.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
