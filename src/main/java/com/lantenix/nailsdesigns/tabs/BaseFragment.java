package com.lantenix.nailsdesigns.tabs;

import com.lantenix.nailsdesigns.model.NailColor;

import dagger.android.support.DaggerFragment;

/**
 * Base of the pager's tabs; each is injected through its activity's subcomponent.
 */
public abstract class BaseFragment extends DaggerFragment {

    /**
     * Told of the colour that the user picks in the Colors tab.
     */
    public interface SelectedColorInterface {
        void selectedColor(NailColor nailColor);
    }
}
