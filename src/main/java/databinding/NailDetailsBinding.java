/*
 * Inflates nail_details with no parent and keeps the toolbar binding, the photo view and the save
 * button, each found by id once at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lantenix.nailsdesigns.R;

/**
 * View binding of layout nail_details.
 */
public final class NailDetailsBinding {

    private final View rootView;
    public final ToolbarBinding toolbar;
    public final ImageView nailPhotoView;
    public final Button saveButton;

    private NailDetailsBinding(View rootView) {
        this.rootView = rootView;
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        nailPhotoView = rootView.findViewById(R.id.nail_photo_view);
        saveButton = rootView.findViewById(R.id.save_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static NailDetailsBinding inflate(LayoutInflater inflater) {
        // Returns an unattached root; the caller places it, for example with setContentView.
        return new NailDetailsBinding(inflater.inflate(R.layout.nail_details, null, false));
    }
}
