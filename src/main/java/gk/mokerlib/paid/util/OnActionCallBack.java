/*
 * Two-method callback that reports success, or failure together with its exception.
 */
package gk.mokerlib.paid.util;

public interface OnActionCallBack {
    void onSuccess();

    void onFailure(Exception e);
}
