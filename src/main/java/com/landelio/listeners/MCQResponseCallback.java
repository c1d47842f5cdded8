/*
 * An MCQCallback that can also deliver a message with its response.
 */
package com.landelio.listeners;

public interface MCQResponseCallback<T> extends MCQCallback<T> {

    void onResponseCallback(T response, String message);
}
