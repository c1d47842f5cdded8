/*
 * Contract for asking for review info and then launching the review flow with that info, each
 * returned as a Task.
 */
package app.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public interface ReviewManager {

    Task<ReviewInfo> requestReviewInfo();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
