package letest.ncertbooks;

import com.midanix.AdsAppCompactActivity;

/**
 * Base of the app's content screens (ads behaviour of AdsAppCompactActivity).
 */
public class BaseActivity extends AdsAppCompactActivity {
}
