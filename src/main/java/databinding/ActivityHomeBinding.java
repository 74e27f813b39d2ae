/*
 * Inflates activity_home with no parent and looks up its views by id once, in the constructor,
 * keeping them as final fields. The included toolbar is wrapped in its own ToolbarBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lantenix.nailsdesigns.R;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

/**
 * View binding of layout activity_home.
 */
public final class ActivityHomeBinding {

    private final DrawerLayout rootView;
    public final ToolbarBinding toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final FrameLayout adViewContainer;
    public final MaterialDrawerSliderView slider;

    private ActivityHomeBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        // The view with id toolbar must be a Toolbar, because ToolbarBinding casts it.
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        adViewContainer = rootView.findViewById(R.id.ad_view_container);
        slider = rootView.findViewById(R.id.slider);
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a DrawerLayout, or this cast throws; with no parent, the
        // caller attaches it, for example through setContentView.
        return new ActivityHomeBinding((DrawerLayout) inflater.inflate(R.layout.activity_home, null, false));
    }
}
