/*
 * Applies the app's day mode before the base MCQ screen is built. It then registers with the
 * config manager's network monitor and the app's config receiver, and checks connectivity. When
 * the device is online but config is not yet loaded, it resets the app's login state.
 */
package letest.ncertbooks;

import android.os.Bundle;

import com.config.util.ConfigUtil;

import base.BaseMcqActivity;

public class MCQActivity extends BaseMcqActivity {

    private void checkConnectivity() {
        if (ConfigUtil.isConnected(this)) {
            if (McqApplication.getInstance() != null &&
                    (McqApplication.getInstance().getConfigManager() == null ||
                            !McqApplication.getInstance().getConfigManager().isConfigLoaded())) {
                showConnectingTextView();
                McqApplication.getInstance().resetLoginState();
            } else if (McqApplication.getInstance() != null &&
                    McqApplication.getInstance().getConfigManager() != null &&
                    McqApplication.getInstance().getConfigManager().isConfigLoaded()) {
                showSuccessConnectionTextView();
            }
        } else {
            showNotConnectTextView();
        }
    }

    private void showConnectingTextView() {

    }

    private void showSuccessConnectionTextView() {

    }

    private void showNotConnectTextView() {

    }

    /**
     * Unlike checkConnectivity, this does not null-check the application instance or its config
     * manager.
     */
    private void registerReceiverCallBacks() {
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().register(this);
        McqApplication.getInstance().registerConfigReceiver();
    }

    /**
     * Unregistering in onDestroy pairs with the registration in onCreate, however the screen
     * closes (finish, finishAffinity or being recreated).
     */
    @Override
    protected void onDestroy() {
        McqApplication.getInstance().unregisterConfigReceiver();
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the mode is in place before the base class creates its
        // views.
        McqApplication.getInstance().applyDayMode(this);
        super.onCreate(savedInstanceState);
        registerReceiverCallBacks();
        checkConnectivity();
    }
}
