// Stand-in for the Play In-App Review library, used because the real SDK is not served here.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ReviewManager {
    private static final String TAG = "ReviewManager";

    private final Context context;

    ReviewManager(Context context) { this.context = context; }

    /** Fails, as the service does, on a device without the Play Store. */
    public ReviewInfo requestReviewInfo() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Play Store not found", e);
        }
        Log.i(TAG, "review requested by " + context.getPackageName());
        return new ReviewInfo();
    }

    public void launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i(TAG, "review flow launched in " + activity.getClass().getSimpleName());
    }
}
