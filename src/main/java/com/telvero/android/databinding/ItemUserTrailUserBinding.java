/*
 * Binds one member entry of the user trail: a FrameLayout root and its Avatar. Both inflate
 * overloads lead to bind, which gets the avatar through find, casts the root and builds the
 * binding; callers holding the views can use the public constructor directly.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

/**
 * View binding of item_user_trail_user: one chosen member in the row of avatars.
 */
public final class ItemUserTrailUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Avatar avatar;

  public ItemUserTrailUserBinding(@NonNull FrameLayout rootView, @NonNull Avatar avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTrailUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTrailUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_trail_user, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static ItemUserTrailUserBinding bind(@NonNull View rootView) {
    Avatar avatar = find(rootView, R.id.avatar);
    // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
    return new ItemUserTrailUserBinding((FrameLayout) rootView, avatar);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The cast to T is unchecked; the real type check happens where the caller assigns the result.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
