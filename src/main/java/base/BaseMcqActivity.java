package base;

import com.midanix.AdsAppCompactActivity;

/**
 * Base of the MCQ-hosting screens (ads behaviour of AdsAppCompactActivity).
 */
public class BaseMcqActivity extends AdsAppCompactActivity {
}
