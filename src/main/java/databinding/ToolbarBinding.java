package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * View binding of layout toolbar, included by the Kotlin screens' layouts.
 */
public final class ToolbarBinding {

    private final Toolbar rootView;

    private ToolbarBinding(Toolbar rootView) {
        this.rootView = rootView;
    }

    public Toolbar getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding((Toolbar) view);
    }
}
