// Stand-in for the Play In-App Review library, used because the real SDK is not served here.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {}
}
