/*
 * Result of a remote settings fetch: either the parsed model with a message, or only an error
 * message.
 */
package com.norlevan.interfaces;

import com.norlevan.utility.RemoteModel;

public interface RemoteCallback {
    void onComplete(String message, RemoteModel model);

    void onError(String message);
}
