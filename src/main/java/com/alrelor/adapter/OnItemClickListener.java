/*
 * Callback pair for list rows: a tap with its item and type, and an update by position.
 */
package com.alrelor.adapter;

import com.alrelor.util.YTType;

public interface OnItemClickListener<T> {
    void onItemClick(T item, YTType type);

    void onItemUpdate(int position);
}
