/*
 * Robolectric tests of the app's start: Splash loads the config and opens the mobile login, whose
 * skip leads to the dashboard. A notification payload goes to the dashboard and on to its article.
 * An unreachable config host is tried again after the network is lost and comes back, and a
 * failing login-status call falls back to the cached status. Failures are simulated by listing
 * endpoint names under "unavailable" in TestServer's shared data. tearDown removes that list and
 * puts back any ConfigManager singleton a test cleared through reflection, so later tests start
 * with a loaded config.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.View;

import com.config.config.ConfigManager;
import com.google.gson.JsonArray;
import com.login.activity.LoginMobileActivity;
import com.login.util.LoginSharedPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.SplashActivity;
import testing.TestServer;

/** The start of the app — config, login gate, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * The ConfigManager a test took out of the singleton; null when no test replaced it.
     */
    private ConfigManager loadedConfig;

    @After
    public void tearDown() throws Exception {
        // Removed even when the test added nothing, which leaves the data unchanged.
        TestServer.get().data.remove("unavailable");
        if (loadedConfig != null) {
            // A null receiver addresses the static field.
            configInstance().set(null, loadedConfig);
        }
    }

    @Test
    public void freshLaunchLoadsConfigAndSkipsLoginToDashboard() {
        TestServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginMobileActivity login = TestServer.startNext(LoginMobileActivity.class);
        View skip = login.findViewById(com.config.R.id.btn_skip);
        View main = login.findViewById(com.config.R.id.layout_main);
        // layout_main becomes visible only once the screen has its data; the retry test shows it
        // staying INVISIBLE while no config has loaded.
        assertTrue(TestServer.waitUntil(() -> main.getVisibility() == View.VISIBLE));
        assertTrue(TestServer.visibleTexts(main).contains("Let's verify your number"));
        // isShown also requires every ancestor to be visible.
        assertTrue(skip.isShown());

        skip.performClick();
        TestServer.startNext(HomeDashboard.class);
    }

    @Test
    public void notificationLaunchGoesStraightToDashboardWithIt() {
        TestServer.start();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("json_data", "{\"type\":2,\"id\":5,\"cat_id\":1}");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // One second of looper time lets Splash hand off to the dashboard.
        idle(1);
        // peek leaves the intent queued, so startNext below can still start the dashboard from it.
        Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(HomeDashboard.class.getName(), home.getComponent().getClassName());

        TestServer.startNext(HomeDashboard.class);
        // get removes the intent from the queue, here the one the dashboard started for the
        // article.
        Intent update = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(5, update.getIntExtra("id", 0));
    }

    @Test
    public void unreachableConfigHostIsRetriedWhenTheNetworkReturns() throws Exception {
        TestServer.start();
        // a fresh process: no configuration loaded yet, and the config host does not answer
        loadedConfig = (ConfigManager) configInstance().get(null);
        configInstance().set(null, null);
        unavailable("config");
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginMobileActivity login = TestServer.startNext(LoginMobileActivity.class);
        View main = login.findViewById(com.config.R.id.layout_main);
        // A wall-clock deadline, not looper time: the wait keeps polling for 1.5 real seconds.
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitUntil(() -> System.currentTimeMillis() > end);
        // INVISIBLE, not GONE, while the config is missing.
        assertEquals(View.INVISIBLE, main.getVisibility());

        // The endpoint comes back before the network events, so the retry they trigger can
        // succeed.
        TestServer.get().data.remove("unavailable");
        ShadowConnectivityManager network = Shadows.shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network makes the device look offline; every registered callback is then
        // told the network was lost, with null as the network.
        network.setActiveNetworkInfo(null);
        network.getNetworkCallbacks().forEach(callback -> callback.onLost(null));
        // the app sees the loss before the network returns
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A connected Wi-Fi network is set first, so the app finds it active when onAvailable
        // arrives; the cast picks the onAvailable(Network) overload.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        network.getNetworkCallbacks().forEach(callback -> callback.onAvailable((Network) null));
        assertTrue(TestServer.waitUntil(() -> main.getVisibility() == View.VISIBLE));
        assertTrue(login.findViewById(com.config.R.id.btn_skip).isShown());
    }

    @Test
    public void failingLoginStatusUsesTheCachedStatus() {
        TestServer.start();
        unavailable("get-data-from-json-data-store");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // cached by an earlier launch: mobile login, no skip
        LoginSharedPrefUtil.setLoginRequestStatusJson("{\"login_type\":1,\"login_skip\":0,\"login_splash\":1}");
        LoginMobileActivity login = TestServer.startNext(LoginMobileActivity.class);
        View main = login.findViewById(com.config.R.id.layout_main);
        assertTrue(TestServer.waitUntil(() -> main.getVisibility() == View.VISIBLE));
        assertTrue(TestServer.visibleTexts(main).contains("Let's verify your number"));
        // Skip is GONE, not just hidden, when login_skip is 0.
        assertEquals(View.GONE, login.findViewById(com.config.R.id.btn_skip).getVisibility());
    }

    /**
     * JsonObject.add replaces any earlier list, so only one endpoint is unavailable at a time.
     */
    private static void unavailable(String endpoint) {
        JsonArray list = new JsonArray();
        list.add(endpoint);
        TestServer.get().data.add("unavailable", list);
    }

    private static Field configInstance() throws Exception {
        // The singleton lives in a private static field named "instance", which needs
        // setAccessible before get and set.
        Field field = ConfigManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    private static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
