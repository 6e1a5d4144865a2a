/*
 * Binds several layouts into six generic fields and marks the layout in layoutVariant. Three
 * constructors fix variants 0, 2 and 4, and a fourth lets the caller pass any value. inflate
 * builds variant 0 from the sticker pack request row, looking up each child in turn. getRoot casts
 * rootLayout according to the variant, so the value set at construction must match the root's real
 * class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.caltalin.CaltaLinLayout;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

public final class CaltaLinBinding implements ViewBinding {

  /**
   * The View-typed fields change role by variant: imageView is an ImageView in variant 0 but a
   * TextView in variants 2 and 4, and contentView is an Avatar in variant 2.
   */
  public final View contentView;
  public final View firstView;
  public final View imageView;
  public final ViewGroup rootLayout;
  public final View secondView;
  public final TextView textView;

  // Tells which constructor, and so which layout, built this binding.
  public final int layoutVariant;

  public CaltaLinBinding(ConstraintLayout rootView, LoadingButtonSmall btnAccept,
      LoadingButtonSmall btnReject, TextView searchMessage, ConstraintLayout searchLayout,
      ImageView searchPeopleIcon) {
    layoutVariant = 0;
    this.rootLayout = rootView;
    this.firstView = btnAccept;
    this.secondView = btnReject;
    this.textView = searchMessage;
    this.contentView = searchLayout;
    this.imageView = searchPeopleIcon;
  }

  public CaltaLinBinding(RelativeLayout rootView, Avatar companionAvatar, TextView
      companionName, RelativeLayout destroyedContent, TextView groupDeletedMessage,
      TextView participantsTitle) {
    // Variant 2 has a RelativeLayout root, so its root must come through getRelativeRoot; calling
    // the public getConstraintRoot on it throws ClassCastException.
    layoutVariant = 2;
    this.rootLayout = rootView;
    this.contentView = companionAvatar;
    this.textView = companionName;
    this.firstView = destroyedContent;
    this.secondView = groupDeletedMessage;
    this.imageView = participantsTitle;
  }

  public CaltaLinBinding(ConstraintLayout rootView2, AppCompatImageView companionAvatarImg,
      ConstraintLayout destroyedLayout, TextView messageGroupOwner, TextView
      showGroupMsgDestroyed, TextView showGroupMsgMessageDestroyed) {
    layoutVariant = 4;
    this.rootLayout = rootView2;
    this.firstView = companionAvatarImg;
    this.contentView = destroyedLayout;
    this.textView = messageGroupOwner;
    this.secondView = showGroupMsgDestroyed;
    this.imageView = showGroupMsgMessageDestroyed;
  }

  /**
   * The caller sets layoutVariant, and getRoot casts the root by it. Use 1 or 2 for a
   * RelativeLayout root, 0 or 3 to 5 for a ConstraintLayout root, and any other value for an
   * CaltaLinLayout root.
   */
  public CaltaLinBinding(ViewGroup rootView, View contentView, ImageView imageView,
      TextView textView, View firstView, View secondView, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootLayout = rootView;
    this.contentView = contentView;
    this.imageView = imageView;
    this.textView = textView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  /**
   * Variant 0 for a requests list's sticker pack row (item_request_sticker_pack): accept and
   * reject buttons, the pack's name and icon, the row being its own content layout. Fails naming
   * the first absent view.
   */
  public static CaltaLinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the parent still supplies layout params, then added to the
    // parent only on request; the add happens before the lookups below.
    View root = inflater.inflate(R.layout.item_request_sticker_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // missingId is set before each lookup, so it names the first absent child: with both buttons
    // present but the name missing, the message gives the name's resource.
    int missingId = R.id.request_pack_btn_accept;
    LoadingButtonSmall accept = root.findViewById(missingId);
    if (accept != null) {
      missingId = R.id.request_pack_btn_reject;
      LoadingButtonSmall reject = root.findViewById(missingId);
      if (reject != null) {
        missingId = R.id.request_pack_name;
        TextView name = root.findViewById(missingId);
        if (name != null) {
          missingId = R.id.request_pack_icon;
          ImageView icon = root.findViewById(missingId);
          if (icon != null) {
            // The row root serves as both rootLayout and contentView, and both casts require it to
            // be a ConstraintLayout.
            return new CaltaLinBinding((ConstraintLayout) root, accept, reject, name, (ConstraintLayout) root, icon);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
  }

  /**
   * Every branch casts to ConstraintLayout, giving the same result for 0, 3, 4 and any other
   * value; it succeeds only when the root really is a ConstraintLayout.
   */
  public ConstraintLayout getConstraintRoot() {
    switch (layoutVariant) {
      case 4:
        return (ConstraintLayout) rootLayout;
      case 0:
        return (ConstraintLayout) rootLayout;
      case 3:
        return (ConstraintLayout) rootLayout;
      default:
        return (ConstraintLayout) rootLayout;
    }
  }

  /**
   * Private, and reached only from getRoot for variants 1 and 2, whose root is a RelativeLayout.
   */
  private RelativeLayout getRelativeRoot() {
    switch (layoutVariant) {
      case 1:
        return (RelativeLayout) rootLayout;
      default:
        return (RelativeLayout) rootLayout;
    }
  }

  @Override
  public View getRoot() {
    // Any value outside 0 to 5 is taken to mean an CaltaLinLayout root.
    switch (layoutVariant) {
      case 1:
        return getRelativeRoot();
      case 2:
        return getRelativeRoot();
      case 0:
        return getConstraintRoot();
      case 3:
        return getConstraintRoot();
      case 4:
        return getConstraintRoot();
      case 5:
        return getConstraintRoot();
      default:
        return (CaltaLinLayout) rootLayout;
    }
  }
}
