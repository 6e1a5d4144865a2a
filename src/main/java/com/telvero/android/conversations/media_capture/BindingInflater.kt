/*
 * Builds the typed view binding for the video reviewer screen from the fragment_video_reviewer
 * layout. It inflates the layout, attaches it to the parent only on request, then looks up each
 * required child view by id in a fixed order. The first missing view stops the chain and raises an
 * exception that names that id. When every view is found, they are passed with the root and a
 * nested progress binding into FragmentVideoReviewerBinding.
 */
package com.telvero.android.conversations.media_capture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.telvero.android.R
import com.telvero.android.ui_components.drawing.DrawingView
import com.telvero.android.ui_components.widgets.LoadingButton
import databinding.FragmentVideoReviewerBinding
import app.layout.bindings.ProgressBinding

/**
 * The object itself is the function value (LayoutInflater, ViewGroup?, Boolean) -> binding, so it
 * can be handed over wherever that function type is expected, as VideoReviewerFragment does for
 * bindingInflater.
 */
object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoReviewerBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoReviewerBinding {
        // Inflated without attaching, so the layout root is returned. It is attached by hand only
        // when attachToParent is true.
        val view = inflater.inflate(R.layout.fragment_video_reviewer, parent, false)

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise the !! throws.
            parent!!.addView(view)
        }
        // i always holds the id of the view being looked up, and it is reassigned before each
        // lookup. When a lookup returns null, control falls out of the nested ifs to the throw,
        // and i still names the missing view.
        var i = R.id.animatedMarkupsHolder
        val animatedMarkupsHolder: ConstraintLayout? = view.findViewById(i)
        // Each level of nesting runs only if the view before it was found. The first null lookup
        // skips everything below it, so no later ids are checked.
        if (animatedMarkupsHolder != null) {
            i = R.id.brushContainer
            val fragmentContainerView: FragmentContainerView? = view.findViewById(i)
            if (fragmentContainerView != null) {
                i = R.id.btnCancel
                val button: Button? = view.findViewById(i)
                if (button != null) {
                    i = R.id.btnSend
                    val loadingButton: LoadingButton? = view.findViewById(i)
                    if (loadingButton != null) {
                        i = R.id.drawingView
                        val drawingView: DrawingView? = view.findViewById(i)
                        if (drawingView != null) {
                            i = R.id.editTextContainer
                            val fragmentContainerView2: FragmentContainerView? = view.findViewById(i)
                            if (fragmentContainerView2 != null) {
                                i = R.id.imgBrush
                                val imageButton: ImageButton? = view.findViewById(i)
                                if (imageButton != null) {
                                    i = R.id.imgFrame
                                    val imageView: ImageView? = view.findViewById(i)
                                    if (imageView != null) {
                                        i = R.id.imgFrames
                                        val imageButton2: ImageButton? = view.findViewById(i)
                                        if (imageButton2 != null) {
                                            i = R.id.imgMedia
                                            val imageButton3: ImageButton? = view.findViewById(i)
                                            if (imageButton3 != null) {
                                                i = R.id.imgText
                                                val imageButton4: ImageButton? = view.findViewById(i)
                                                if (imageButton4 != null) {
                                                    i = R.id.imgTrash
                                                    val appCompatImageView: AppCompatImageView? = view.findViewById(i)
                                                    if (appCompatImageView != null) {
                                                        i = R.id.imgWand
                                                        val imageView2: ImageView? = view.findViewById(i)
                                                        if (imageView2 != null) {
                                                            i = R.id.videoContainer
                                                            val frameLayout: FrameLayout? = view.findViewById(i)
                                                            if (frameLayout != null) {
                                                                i = R.id.videoView
                                                                val videoView: VideoView? = view.findViewById(i)
                                                                if (videoView != null) {
                                                                    i = R.id.viewProcess
                                                                    val viewProcess: View? = view.findViewById(i)
                                                                    if (viewProcess != null) {
                                                                        // viewProcess is the root of a nested layout.
                                                                        // Binding it through ProgressBinding exposes that
                                                                        // layout's children, such as the progressText that
                                                                        // the fragment sets.
                                                                        val bindProgressView = ProgressBinding.bind(viewProcess)
                                                                        // The arguments are positional and must follow the
                                                                        // constructor's parameter order. The root is cast to
                                                                        // ConstraintLayout, so a layout whose root is
                                                                        // another type would throw ClassCastException here.
                                                                        return FragmentVideoReviewerBinding(
                                                                            view as ConstraintLayout, animatedMarkupsHolder, fragmentContainerView,
                                                                            button,
                                                                            loadingButton, drawingView, fragmentContainerView2, imageButton, imageView, imageButton2,
                                                                            imageButton3, imageButton4, appCompatImageView, imageView2, videoView,
                                                                            bindProgressView
                                                                        )
                                                                    }

                                                                }
                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form. For example, if btnSend is absent, i
        // was set to R.id.btnSend just before its lookup, and the message ends in id/btnSend.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
    }

}
