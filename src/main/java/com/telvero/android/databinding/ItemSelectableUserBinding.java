/*
 * Binds one selectable user item: avatar, two selection mark images and the name. inflate builds
 * the layout and hands the root to bind, which casts it to FrameLayout and fetches each child
 * through find before building the binding; the public constructor also lets a caller assemble one
 * from views it already has.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

/**
 * View binding of item_selectable_user: one user of the user selector, with its selection mark.
 */
public final class ItemSelectableUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Avatar userAvatar;

  @NonNull
  public final ImageView icFollowBg;

  @NonNull
  public final ImageView icFollowBorder;

  @NonNull
  public final TextView userName;

  public ItemSelectableUserBinding(@NonNull FrameLayout rootView, @NonNull Avatar userAvatar, @NonNull ImageView icFollowBg, @NonNull ImageView icFollowBorder, @NonNull TextView userName) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.icFollowBg = icFollowBg;
    this.icFollowBorder = icFollowBorder;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectableUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selectable_user, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static ItemSelectableUserBinding bind(@NonNull View rootView) {
    // find's return type is inferred from each constructor parameter, so a child of the wrong
    // class fails with ClassCastException here, and the root must be a FrameLayout.
    return new ItemSelectableUserBinding((FrameLayout) rootView, find(rootView, R.id.user_avatar), find(rootView, R.id.ic_follow_bg), find(rootView, R.id.ic_follow_border), find(rootView, R.id.user_name));
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric id into its resource name so the message says which view
      // is missing.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
