// Stand-in for the Play In-App Review library, used because the real SDK is not served here.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {}

    public static ReviewManager create(Context context) { return new ReviewManager(context); }
}
