/*
 * Settings holder with getters only; its fields stay 0 and false unless code that writes fields
 * directly fills them.
 */
package com.config.util;

public class SafetyNetSetting {

    private int refreshTimeMS;
    private boolean ctsProfileMatch;
    private boolean basicIntegrity;

    public int getRefreshTimeMS() {
        return refreshTimeMS;
    }

    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }
}
