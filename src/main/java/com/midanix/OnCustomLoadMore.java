/*
 * Callback that the list adapter fires when its last row is bound, so the owner can append more
 * items.
 */
package com.midanix;

public interface OnCustomLoadMore {
    void onLoadMore();
}
