/*
 * Binds a single photo editing layout: a PhotoView, a DrawingView, two fragment containers, four
 * toolbar image buttons, action buttons and a nested ProgressBinding. It has no variant field; the
 * constructor assigns each argument to its matching field, and getRoot returns rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.telvero.android.ui_components.drawing.DrawingView;
import com.telvero.android.ui_components.widgets.LoadingButton;

import app.layout.bindings.ProgressBinding;

public final class PhotoEditorBinding implements ViewBinding {

  /**
   * Holds another binding object rather than a view, so its views are reached through it and not
   * through this class's fields.
   */
  public final ProgressBinding helper;
  public final AppCompatImageView overlayImage;
  public final PhotoView photoView;
  public final ConstraintLayout rootLayout;
  public final ConstraintLayout containerLayout;
  public final ConstraintLayout secondLayout;
  public final DrawingView drawingView;
  public final FragmentContainerView fragmentContainer;
  public final FragmentContainerView secondFragmentContainer;
  public final ImageButton toolbarButtonFour;
  public final ImageButton toolbarButtonOne;
  public final ImageButton toolbarButtonThree;
  public final ImageButton toolbarButtonTwo;
  public final ImageView imageView;
  public final ImageView thumbnailImage;
  public final Button button;
  public final LoadingButton loadingButton;

  /**
   * Several parameters share a type (three ConstraintLayouts, two FragmentContainerViews, four
   * ImageButtons, two ImageViews), so swapping two of them still compiles but binds the wrong
   * views. Pass them in parameter order, which differs from the order the fields are declared in.
   */
  public PhotoEditorBinding(ConstraintLayout rootView, ConstraintLayout containerLayout,
      FragmentContainerView fragmentContainer, Button button, LoadingButton loadingButton,
      ConstraintLayout secondLayout, DrawingView drawingView,
      FragmentContainerView secondFragmentContainer, ImageButton toolbarButtonOne,
      ImageView imageView, ImageButton toolbarButtonTwo, ImageButton toolbarButtonThree,
      PhotoView photoView, ImageButton toolbarButtonFour, AppCompatImageView overlayImage,
      ImageView thumbnailImage, ProgressBinding helper) {
    this.rootLayout = rootView;
    this.containerLayout = containerLayout;
    this.fragmentContainer = fragmentContainer;
    this.button = button;
    this.loadingButton = loadingButton;
    this.secondLayout = secondLayout;
    this.drawingView = drawingView;
    this.secondFragmentContainer = secondFragmentContainer;
    this.toolbarButtonOne = toolbarButtonOne;
    this.imageView = imageView;
    this.toolbarButtonTwo = toolbarButtonTwo;
    this.toolbarButtonThree = toolbarButtonThree;
    this.photoView = photoView;
    this.toolbarButtonFour = toolbarButtonFour;
    this.overlayImage = overlayImage;
    this.thumbnailImage = thumbnailImage;
    this.helper = helper;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
