/*
 * Binds a yes/no panel with a status label and message text, keeps some of the constructor's views
 * in fields and always sets variant 1. getRoot returns rootLayout through the private
 * getConstraintRoot for every variant, so the variant value does not change the result.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding implements ViewBinding {

  public final View firstButton;
  public final View secondButton;
  public final ViewGroup groupLayout;
  public final TextView firstText;
  public final TextView secondText;
  public final ConstraintLayout rootLayout;

  // Tells which layout built this binding.
  public final int layoutVariant;

  public ButtonPanelBinding(ConstraintLayout rootView2, LinearLayoutCompat buttonYesNoLayout,
      Button button_no, Button button_yes, ConstraintLayout buttonYesNo,
      ConstraintLayout diconnectedLayout, TextView diconnectedStatusLabel, TextView disconnectedInfoMessage,
      TextView disconnectedInfoSecondMessage) {
    layoutVariant = 1;
    this.rootLayout = rootView2;
    // firstButton takes the no button and secondButton the yes button, in that order.
    this.firstButton = button_no;
    this.secondButton = button_yes;
    this.groupLayout = buttonYesNo;
    this.firstText = diconnectedStatusLabel;
    this.secondText = disconnectedInfoMessage;
  }

  private ConstraintLayout getConstraintRoot() {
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
      case 1:
        return getConstraintRoot();
      case 0:
      default:
        return getConstraintRoot();
    }
  }
}
