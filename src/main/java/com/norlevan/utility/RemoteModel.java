/*
 * Top-level remote settings: the rating and version parts. Either one may be null.
 */
package com.norlevan.utility;

public class RemoteModel {

    private Rating rating;
    private Version version;

    public Rating getRating() {
        return rating;
    }

    public Version getVersion() {
        return version;
    }
}
