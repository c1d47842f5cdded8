/*
 * Static helper only; the private constructor stops instances, and updateItem ignores both its
 * arguments.
 */
package com.alrelor.adapter;

/**
 * Default body of {@link OnItemClickListener#onItemUpdate}: nothing to update.
 */
public final class ItemUpdateHandlers {

    private ItemUpdateHandlers() {
    }

    public static void updateItem(OnItemClickListener<?> listener, int position) {
    }
}
