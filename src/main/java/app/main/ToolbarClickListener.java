package app.main;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.telvero.android.MainActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ToolbarClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 (sign up) launches the sign-up task in the view model scope. Any other kind (sign
        // in) emits showProgress with the start's contact-sync flag, which opens sign-in.
        switch (kind) {
            case 0:
                {
                    MainViewModel viewModel = activity.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new SignUpClickTask(viewModel));
                    return;
                }
            default:
                {
                    MainViewModel viewModel = activity.getViewModel();
                    // This assigns the value synchronously, so it must run on the main thread.
                    viewModel.getShowProgress().setValue(viewModel.getStarted());
                    return;
                }
        }
    }
}
