/*
 * Wraps the root of the face-filter engine processor layout, which has no child views to bind. It
 * offers only inflate, which builds the binding straight from the inflated root.
 */
package com.telvero.android.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of fragment_face_filter_engine_processor: the empty screen shown while the face
 * filter screen of the active AR engine is chosen.
 */
public final class FragmentFaceFilterEngineProcessorBinding implements ViewBinding {
    /**
     * Public and not annotated, so callers can read the root directly as well as through getRoot.
     */
    public final FrameLayout rootView;

    private FragmentFaceFilterEngineProcessorBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * No bind method exists; the inflated root must be a FrameLayout or the cast below throws.
     */
    public static FragmentFaceFilterEngineProcessorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_face_filter_engine_processor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFaceFilterEngineProcessorBinding((FrameLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
