package com.midanix;

import com.helper.model.base.BaseHelperAdModelClass;

/**
 * Base of list items that NativeAdsListAdapter shows; modelId {@link AdsSDK#NATIVE_ADS_MODEL_ID}
 * marks an ad placeholder row.
 */
public class BaseAdModelClass extends BaseHelperAdModelClass {
}
