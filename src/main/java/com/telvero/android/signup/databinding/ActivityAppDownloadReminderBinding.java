package com.telvero.android.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of activity_app_download_reminder: the reminder button.
 */
public final class ActivityAppDownloadReminderBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button appReminderBtn;

    private ActivityAppDownloadReminderBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.appReminderBtn = root.findViewById(R.id.app_reminder_btn);
    }

    public static ActivityAppDownloadReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_app_download_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppDownloadReminderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppDownloadReminderBinding bind(View root) {
        return new ActivityAppDownloadReminderBinding((LinearLayout) root, root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
