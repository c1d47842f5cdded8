/*
 * Integer constants naming the steps of the login flow; SOURCE retention keeps the annotation out
 * of compiled classes.
 */
package com.login.listeners;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginProcessState {
    int STATE_LOGIN_STATUS_CHECK = 0;
    int STATE_INPUT_NUMBER = 1;
    int STATE_VERIFICATION_CODE = 2;
    int STATE_UPDATE_NAME = 3;
    int STATE_UPDATE_DETAIL = 5;
    int STATE_SELECT_EXAMS = 6;
    int STATE_FINISH = 7;
}
