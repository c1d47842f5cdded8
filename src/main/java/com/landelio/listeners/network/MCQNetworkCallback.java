/*
 * Single-result success or failure callback used by the server calls.
 */
package com.landelio.listeners.network;

public interface MCQNetworkCallback<T> {

    void onSuccess(T response);

    void onFailure(Exception e);
}
