/*
 * Serializable settings object that configures a login screen launch: which step to start at,
 * whether skip is offered, and whether it came from a splash or detail screen. It has no logic
 * beyond defaults and accessors.
 */
package com.login.model;

import java.io.Serializable;

/**
 * Serializable so the whole object can travel as a single intent extra.
 */
public class LoginProperty implements Serializable {

    /**
     * Skip is offered unless a caller turns it off.
     */
    private boolean isSkipEnable = true;
    private boolean isSplashOpen = false;
    private boolean isDetailOpen = false;
    private String host;
    private String defaultExam;
    private String examParentId;
    /**
     * Holds a LoginProcessState value; the default 0 equals STATE_LOGIN_STATUS_CHECK.
     */
    private int loginType = 0;

    public String getDefaultExam() {
        return defaultExam;
    }

    public String getExamParentId() {
        return examParentId;
    }

    public String getHost() {
        return host;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isDetailOpen() {
        return isDetailOpen;
    }

    public boolean isSkipEnable() {
        return isSkipEnable;
    }

    public boolean isSplashOpen() {
        return isSplashOpen;
    }

    public void setDefaultExam(String defaultExam) {
        this.defaultExam = defaultExam;
    }

    public void setDetailOpen(boolean detailOpen) {
        isDetailOpen = detailOpen;
    }

    public void setExamParentId(String examParentId) {
        this.examParentId = examParentId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSkipEnable(boolean skipEnable) {
        isSkipEnable = skipEnable;
    }

    public void setSplashOpen(boolean splashOpen) {
        isSplashOpen = splashOpen;
    }

}
