/*
 * Binds a small row made of an avatar, a title and a content layout, from either of two layouts
 * recorded in layoutVariant. The two constructors take the same four types in a different order,
 * so the argument types at the call site choose the variant. inflate builds variant 0 from the
 * requester row layout, and getRoot returns rootLayout whatever the variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

public final class AvatarRowBinding2 implements ViewBinding {

  public final Avatar avatar;
  public final TextView titleText;

  public final ConstraintLayout rootLayout;
  public final ConstraintLayout contentLayout;

  // Tells which constructor, and so which layout, built this binding.
  public final int layoutVariant;

  public AvatarRowBinding2(ConstraintLayout rootView, Avatar companionAvatar, TextView
      avatarText, ConstraintLayout item_info_row_details_layout) {
    layoutVariant = 0;
    this.rootLayout = rootView;
    this.avatar = companionAvatar;
    this.titleText = avatarText;
    this.contentLayout = item_info_row_details_layout;
  }

  /**
   * Variant 1: the third argument is the content ConstraintLayout and the fourth is the title
   * TextView, the reverse of variant 0.
   */
  public AvatarRowBinding2(ConstraintLayout rootView2, Avatar companionAvatar, ConstraintLayout
      avatarText, TextView item_info_row_details_layout) {
    layoutVariant = 1;
    this.rootLayout = rootView2;
    this.avatar = companionAvatar;
    this.contentLayout = avatarText;
    this.titleText = item_info_row_details_layout;
  }

  /**
   * Variant 0 for a requests list's requester row (item_request_requester): the kid's avatar and
   * title, the row being its own content layout. Fails naming the first absent view.
   */
  public static AvatarRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach false, so the parent's layout params still apply, and
    // added by hand only on request. The add comes before the lookups, so a failed lookup leaves
    // the row already attached.
    View root = inflater.inflate(R.layout.item_request_requester, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // missingId always holds the ID being looked up: if the avatar is found but the title is not,
    // it has already moved to the title's ID when the exception is built.
    int missingId = R.id.request_requester_avatar;
    Avatar avatar = root.findViewById(missingId);
    if (avatar != null) {
      missingId = R.id.request_requester_title;
      TextView title = root.findViewById(missingId);
      if (title != null) {
        return new AvatarRowBinding2((ConstraintLayout) root, avatar, title, (ConstraintLayout) root);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
  }

  public ConstraintLayout getConstraintRoot() {
    switch (layoutVariant) {
      case 0:
      default:
        return rootLayout;
      case 1:
        return rootLayout;
    }
  }

  @Override
  public View getRoot() {
    switch (layoutVariant) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getConstraintRoot();
      default:
        return getConstraintRoot();
    }
  }
}
