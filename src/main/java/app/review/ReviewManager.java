package app.review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import w5.d_2;

/**
 * Fetch a ReviewInfo first, then pass it to launchReviewFlow.
 */
public interface ReviewManager {

    d_2<ReviewInfo> requestReviewInfo();

    d_2<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
