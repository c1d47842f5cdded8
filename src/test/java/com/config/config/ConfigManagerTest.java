/*
 * Drives ConfigManager.getData against a TestServer backend. Its "echo" handler logs each
 * request's method, host alias, params and file part names into seen, and the tests check that
 * log. setUp must finish loading the config before any test calls getData, because each host alias
 * is resolved from that config. The call helper turns the asynchronous callback into a return
 * value by waiting until the callback fills a one-slot array. Tests read seen by position, so each
 * request is awaited before the next one is sent.
 */
package com.config.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.helper.callback.NetworkListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import testing.TestServer;

/** The network core's rules: host alias to URL, request form per type, retry after a failure. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private BackendServer server;
    private ConfigManager manager;
    /**
     * The handler fills this in arrival order, and the assertions index it by position.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
        server.register("echo", request -> {
            seen.add(request.method + " " + request.alias + " " + request.params + " " + request.files.keySet());
            return "ok";
        });
        // The config load that follows is asynchronous, hence the wait on isConfigLoaded.
        manager = ConfigManager.getInstance(RuntimeEnvironment.getApplication(), null);
        manager.loadConfig();
        // Fails setUp if the config never loads, so no test runs against unresolved host aliases.
        assertTrue(TestServer.waitUntil(manager::isConfigLoaded));
    }

    private String call(int type, String host, Map<String, String> params) {
        // A one-element array lets the lambda store its result, and null there means the callback
        // has not fired yet; a successful echo gives "true:ok".
        String[] body = new String[1];
        manager.getData(type, host, "echo", params, (status, data) -> body[0] = status + ":" + data);
        TestServer.waitUntil(() -> body[0] != null);
        return body[0];
    }

    @Test
    public void aliasPicksItsHostAndUnknownFallsBackToMainHost() {
        assertEquals("true:ok", call(0, "gk_paid", new HashMap<>()));
        assertEquals("true:ok", call(0, "no_such_alias", new HashMap<>()));
        assertEquals("true:ok", call(0, null, new HashMap<>()));
        // gk_paid reaches the server as itself, while both an unknown alias and a null host reach
        // it as translater_host.
        assertTrue(seen.get(0).startsWith("GET gk_paid "));
        assertTrue(seen.get(1).startsWith("GET translater_host "));
        assertTrue(seen.get(2).startsWith("GET translater_host "));
    }

    @Test
    public void typeDecidesGetFormOrMultipartAndNullValuesAreDropped() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");
        // The logged params show only {id=7}, so getData drops keys whose value is null before
        // sending.
        params.put("user_id", null);
        // Type 0 goes out as a GET, type 1 as a POST, and type 3 as a POST whose file part name
        // ("image") shows in the logged file keys.
        call(0, "translater_host", params);
        call(1, "translater_host", params);
        // This overload takes a MultipartBody.Part, and its callback writes "done <status>" into
        // seen, which is what the wait below looks for.
        manager.getData(3, "login_host", "echo", params, null,
                okhttp3.MultipartBody.Part.createFormData("image", "a.png", okhttp3.RequestBody.create(null, new byte[]{1, 2})),
                (status, data) -> seen.add("done " + status));
        TestServer.waitUntil(() -> seen.contains("done true"));
        assertEquals("GET translater_host {id=7} []", seen.get(0));
        assertEquals("POST translater_host {id=7} []", seen.get(1));
        assertEquals("POST login_host {id=7} [image]", seen.get(2));
    }

    @Test
    public void failureReportsThenRetrySendsTheSameRequestAgain() {
        int[] calls = new int[1];
        // The handler returns null on the first hit and "second" afterwards, and the null makes
        // the first request fail.
        server.register("flaky", request -> ++calls[0] == 1 ? null : "second");
        List<String> results = new ArrayList<>();
        NetworkListener.Retry[] retry = new NetworkListener.Retry[1];
        manager.getData(0, "translater_host", "flaky", new HashMap<>(), new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                results.add(status + ":" + data);
            }

            @Override
            public void onRetry(NetworkListener.Retry r, Throwable error) {
                retry[0] = r;
            }
        });
        // By the time onRetry hands over the Retry, onComplete has already reported false with
        // null data, as the next assertion checks.
        TestServer.waitUntil(() -> retry[0] != null);
        assertEquals("false:null", results.get(0));
        // Retrying resends the same path to the same host, so the counter reaches 2 and the answer
        // is "second".
        retry[0].retry();
        TestServer.waitUntil(() -> results.size() == 2);
        assertEquals("true:second", results.get(1));
    }
}
