/*
 * Separates playlist rows from video rows; JsonParser sets VIDEO for any type but "playlist".
 */
package com.alrelor.util;

public enum YTType {
    PLAYLIST, VIDEO
}
