package gk.mokerlib.paid.activity;

import com.midanix.AdsAppCompactActivity;

/**
 * Base of the paid screens, with the ads activity's handling.
 */
public class BaseAdAppCompatActivity extends AdsAppCompactActivity {
}
