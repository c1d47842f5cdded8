/*
 * Read-only holder of the rating prompt settings in the remote model: session timing values, flags
 * and the prompt's UI data. The class has no setters.
 */
package com.norlevan.utility;

/**
 * Remote settings of the rating prompt.
 */
public class Rating {

    /**
     * The three long values are handed unchanged to RateUs's matching setters, and their unit is
     * not fixed here.
     */
    private long sessionFirstInstallTime;
    private long sessionRepeatTime;
    private long sessionDifferenceTime;
    private boolean ratingShowOnlyOnce;
    private boolean ratingApi;
    private boolean negativeButtonPressedAndNotShowRating;
    private UiModel uiModel;

    public long getSessionFirstInstallTime() {
        return sessionFirstInstallTime;
    }

    public long getSessionRepeatTime() {
        return sessionRepeatTime;
    }

    public long getSessionDifferenceTime() {
        return sessionDifferenceTime;
    }

    public boolean isRatingShowOnlyOnce() {
        return ratingShowOnlyOnce;
    }

    public boolean isRatingApi() {
        return ratingApi;
    }

    public boolean isNegativeButtonPressedAndNotShowRating() {
        return negativeButtonPressedAndNotShowRating;
    }

    public UiModel getUiModel() {
        return uiModel;
    }
}
