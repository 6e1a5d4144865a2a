package app.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.carousel.CarouselRecyclerView;
import com.telvero.android.ui_components.widgets.RecordingButton;

/**
 * View binding of fragment_face_filter, the face filter camera: the engine's preview surface, the
 * top controls, the capture buttons, the filter carousel with its wand, the filter download
 * progress and the subscription tooltip.
 */
public final class GarraNoDetailsFragment implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SurfaceView previewView;
    public final ImageButton btnClose;
    public final ImageButton btnFlipCam;
    public final ImageButton btnCameraMode;
    public final ImageButton btnPhoto;
    public final RecordingButton btnVideo;
    public final ImageButton btnGallery;
    public final CarouselRecyclerView recyclerView;
    public final ImageView imgWand;
    public final DownloadView viewDownload;
    public final Tooltip tooltip;

    private GarraNoDetailsFragment(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.previewView = rootView.findViewById(R.id.previewView);
        this.btnClose = rootView.findViewById(R.id.btnClose);
        this.btnFlipCam = rootView.findViewById(R.id.btnFlipCam);
        this.btnCameraMode = rootView.findViewById(R.id.btnCameraMode);
        this.btnPhoto = rootView.findViewById(R.id.btnPhoto);
        this.btnVideo = rootView.findViewById(R.id.btnVideo);
        this.btnGallery = rootView.findViewById(R.id.btnGallery);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.imgWand = rootView.findViewById(R.id.imgWand);
        this.viewDownload = new DownloadView(rootView.findViewById(R.id.viewDownload));
        this.tooltip = new Tooltip(rootView.findViewById(R.id.tooltip));
    }

    public static GarraNoDetailsFragment bind(View view) {
        return new GarraNoDetailsFragment((ConstraintLayout) view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The filter download view: its progress bar and text. */
    public static final class DownloadView {
        public final View root;
        public final ProgressBar progressBar;
        public final TextView downloadText;

        DownloadView(View root) {
            this.root = root;
            this.progressBar = root.findViewById(R.id.progressBar);
            this.downloadText = root.findViewById(R.id.downloadText);
        }
    }

    /** The subscription tooltip; its title, body and close button are looked up by id. */
    public static final class Tooltip {
        public final View root;

        Tooltip(View root) {
            this.root = root;
        }
    }
}
