/*
 * Static slot for the application context, shared by code created without a context of its own.
 */
package com.config;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the SDKs that are created lazily (LoginSdk, MockerPaidSdk,
 * ConfigManager.getInstance()). Set by ConfigManager.getInstance(Context, ...).
 */
public class ConfigProvider {

    /**
     * ConfigManager's factory writes this only while it is null, so the first context set stays.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
