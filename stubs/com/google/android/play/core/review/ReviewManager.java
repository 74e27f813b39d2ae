// Stand-in for the Play In-App Review library, used because the real SDK is not served here.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ReviewManager {
    private static final String TAG = "ReviewManager";

    private final Context context;

    ReviewManager(Context context) { this.context = context; }

    public ReviewInfo requestReviewInfo() {
        Log.i(TAG, "review requested by " + context.getPackageName());
        return new ReviewInfo();
    }

    public void launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i(TAG, "review flow launched in " + activity.getClass().getSimpleName());
    }
}
