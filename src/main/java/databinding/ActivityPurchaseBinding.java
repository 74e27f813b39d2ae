/*
 * Inflates activity_purchase with no parent and finds the toolbar, the product's title and
 * description views and the buy button once, keeping them as final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantenix.nailsdesigns.R;

/**
 * View binding of layout activity_purchase.
 */
public final class ActivityPurchaseBinding {

    private final View rootView;
    public final ToolbarBinding toolbar;
    public final TextView productTitle;
    public final TextView productDescription;
    public final Button buyButton;

    private ActivityPurchaseBinding(View rootView) {
        this.rootView = rootView;
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        // findViewById gives null for a missing id, so that field is null rather than this
        // constructor failing.
        productTitle = rootView.findViewById(R.id.product_title);
        productDescription = rootView.findViewById(R.id.product_description);
        buyButton = rootView.findViewById(R.id.buy_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityPurchaseBinding inflate(LayoutInflater inflater) {
        return new ActivityPurchaseBinding(inflater.inflate(R.layout.activity_purchase, null, false));
    }
}
