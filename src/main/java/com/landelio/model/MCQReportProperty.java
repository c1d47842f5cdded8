/*
 * Serializable holder for a report's user id, host and reform-effect switch. Each setter returns
 * the same object, so calls chain, as in new MCQReportProperty().setUserId(id).setHost(host).
 */
package com.landelio.model;

import java.io.Serializable;

public class MCQReportProperty implements Serializable {

    private String userId;
    private String host;
    private boolean enableTestReformEffect;

    public String getUserId() {
        return userId;
    }

    public MCQReportProperty setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getHost() {
        return host;
    }

    public MCQReportProperty setHost(String host) {
        this.host = host;
        return this;
    }

    public boolean isEnableTestReformEffect() {
        return enableTestReformEffect;
    }

    public MCQReportProperty setEnableTestReformEffect(boolean enableTestReformEffect) {
        this.enableTestReformEffect = enableTestReformEffect;
        return this;
    }
}
