/*
 * Binds a layout of create buttons, icons and group text into generic fields, with one constructor
 * that always sets variant 1. getRoot and getConstraintRoot both return rootLayout for any
 * variant, and since that field is already typed ConstraintLayout, neither needs a cast.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogButtonsBinding implements ViewBinding {

  public final View firstButton;
  public final ImageView iconImage;
  public final ViewGroup firstGroup;
  public final ViewGroup secondGroup;
  public final ConstraintLayout rootLayout;
  public final TextView label;
  public final View iconView;
  public final View secondLayout;
  public final View secondButton;

  // Tells which layout built this binding.
  public final int layoutVariant;

  /**
   * Field names do not follow argument names: secondGroup takes a LinearLayoutCompat, secondButton
   * the Button passed as createBannerText, label the createGroupSubject text, and iconView the
   * ImageView passed as createGroupDescription.
   */
  public DialogButtonsBinding(ConstraintLayout rootView, RelativeLayout createBannerCameraGroup,
                               LinearLayoutCompat createBannerCameraButton, Button
                                   createBannerCancelButton, ImageView createBannerIconSusp, Button
                                   createBannerText, RelativeLayout createBannerIconSuspCreate, TextView
                                   createGroupInitialImage, TextView createGroupSubject, ImageView
                                   createGroupDescription) {
    layoutVariant = 1;
    this.rootLayout = rootView;
    this.firstGroup = createBannerCameraGroup;
    this.secondGroup = createBannerCameraButton;
    this.firstButton = createBannerCancelButton;
    this.iconImage = createBannerIconSusp;
    this.secondButton = createBannerText;
    this.secondLayout = createBannerIconSuspCreate;
    this.label = createGroupSubject;
    this.iconView = createGroupDescription;
  }

  /**
   * Gives callers the root typed as ConstraintLayout, whereas getRoot's signature returns only a
   * View.
   */
  public ConstraintLayout getConstraintRoot() {
    switch (layoutVariant) {
      case 0:
        return rootLayout;
      default:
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
