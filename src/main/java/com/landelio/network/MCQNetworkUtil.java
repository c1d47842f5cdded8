/*
 * Every request goes through one helper, call, which takes the ConfigManager from MCQSdk, fills
 * null parameters and passes a non-empty answer to an Answer lambda. Any failure, including an
 * exception thrown while handling the answer, goes to an error callback. The public methods build
 * parameters and parse the JSON with Gson. They then either hand the result straight to the caller
 * or first write it through MCQDbHelper and MCQDbUtil in a TaskRunner task, calling back after the
 * write. One shared instance lives in a static field.
 */
package com.landelio.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestEntity;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Server calls of the library (through ConfigManager), storing what they bring in the database.
 */
public class MCQNetworkUtil {

    /**
     * Endpoint names passed to ConfigManager.getData; fetchMockCategoryList falls back to
     * CATEGORIES when given no endpoint.
     */
    public static final String CATEGORIES = "mcq-categories";
    public static final String TESTS = "mcq-tests";
    public static final String TEST = "mcq-test";
    public static final String CATEGORY_QUESTIONS = "mcq-category-questions";
    public static final String RANDOM_QUESTIONS = "mcq-random-questions";
    public static final String DAILY_QUIZ = "mcq-daily-quiz";
    public static final String USER_PERFORMANCE = "mcq-user-performance";
    public static final String SAVE_RESULT = "mcq-save-result";
    public static final String RESULT = "mcq-result";
    public static final String LEADERBOARD = "mcq-leaderboard";

    /**
     * Request type handed to ConfigManager.getData as its first argument; only syncResult uses
     * POST.
     */
    private static final int GET = 0;
    private static final int POST = 1;

    private static MCQNetworkUtil instance;
    private final MCQDbHelper db;
    private final MCQDbUtil dbUtil;

    public MCQNetworkUtil(Context context) {
        db = MCQSdk.getInstance().getDBObject(context);
        dbUtil = MCQDbUtil.getInstance(context);
    }

    /**
     * Built on the first call from that caller's context; later calls return the same object and
     * ignore their context.
     */
    public static MCQNetworkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MCQNetworkUtil(context);
        }
        return instance;
    }

    /**
     * Adds nothing to OnMcqDownload; it is the type downloadNormalMcqQue asks for.
     */
    public interface DownloadNormalMcqQue20 extends MCQCallback.OnMcqDownload {
    }

    /**
     * Receives one page from fetchMockTests; isTestCategory is true exactly when the page has
     * tests.
     */
    public interface MockTest {
        void onFetchedMockTest(List<MCQMockBean> list, boolean isTestCategory);

        void onFetchedMockTestException(Exception e);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    /**
     * Handles a non-empty body. Anything it throws, including exceptions from caller callbacks it
     * invokes, reaches call's onError.
     */
    private interface Answer {
        void onAnswer(String data) throws Exception;
    }

    /**
     * Calls the endpoint; a failed call or a failure while handling the answer goes to onError.
     */
    private void call(int type, String host, String endPoint, Map<String, String> params, Answer answer,
                      MCQCallback<Exception> onError, MCQCallback<NetworkListener.Retry> onRetry) {
        ConfigManager configManager = MCQSdk.getInstance().getConfigManager();
        // onError must not be null, while onRetry may be. Without a ConfigManager no request is
        // made, and the error arrives at once on the calling thread.
        if (configManager == null) {
            onError.onCallback(new Exception("No network configuration"));
            return;
        }
        // Absent values (no user yet, no photo) are sent empty.
        params.replaceAll((key, value) -> value == null ? "" : value);
        // The caller's map is changed in place, so after this the map a presenter built holds ""
        // instead of a null user id.
        configManager.getData(type, host, endPoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // A false status and an empty body fail with the same generic message, and the
                // answer handler never sees them.
                if (!status || TextUtils.isEmpty(data)) {
                    onError.onCallback(new Exception("Error, please try later."));
                    return;
                }
                try {
                    answer.onAnswer(data);
                } catch (Exception e) {
                    onError.onCallback(e);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable error) {
                if (onRetry != null) {
                    onRetry.onCallback(retry);
                }
            }
        });
    }

    /**
     * Reads arguments as key, value pairs. An odd last argument is dropped and a repeated key
     * keeps its last value, so params("a","1","b") gives {a=1}.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static <T> ArrayList<T> parseList(String data, TypeToken<ArrayList<T>> type) {
        // A JSON null body gives null from Gson, which becomes an empty list so callers can test
        // isEmpty. Malformed JSON throws, and call reports that through onError.
        ArrayList<T> list = ConfigManager.getGson().fromJson(data, type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static ArrayList<MCQBaseMockTestBean> parseQuestions(String data) {
        return parseList(data, new TypeToken<ArrayList<MCQBaseMockTestBean>>() {
        });
    }

    /**
     * Stores questions off the main thread; a question without a category gets catId.
     */
    private void saveQuestions(ArrayList<MCQBaseMockTestBean> list, int catId, boolean isRemoveDescription, Runnable done) {
        // The category fill and the insert both run inside the task, and done runs only after
        // insertQuestions returns. A catId of 0 leaves category-less questions at 0.
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (MCQBaseMockTestBean bean : list) {
                    if (bean.getCatId() == 0) {
                        bean.setCategoryId(catId);
                    }
                }
                db.insertQuestions(list, isRemoveDescription);
                return true;
            }
        }, result -> done.run());
    }

    /**
     * Fetches one category's questions, sending superGrandCatId as parent_id. If the list is empty
     * the callback gets error 0 with "No Data". If the call fails it gets error 1 with the
     * exception message. On success it gets the selection of the stored rows, e.g. "cat_id=12" for
     * grandCatId 12.
     */
    public void downloadTestByGrandCatId(String host, int grandCatId, int superGrandCatId, MCQCallback.OnMcqDownload callback) {
        call(GET, host, CATEGORY_QUESTIONS, params("cat_id", String.valueOf(grandCatId), "parent_id", String.valueOf(superGrandCatId)), data -> {
            ArrayList<MCQBaseMockTestBean> list = parseQuestions(data);
            if (list.isEmpty()) {
                callback.onResult(false, "No Data", 0);
                return;
            }
            saveQuestions(list, grandCatId, false, () -> callback.onResult(true, "cat_id=" + grandCatId, 0));
        }, e -> callback.onResult(false, e.getMessage(), 1), callback::onRetry);
    }

    /**
     * Same flow as downloadTestByGrandCatId, but sends a question count instead of a parent and
     * can drop descriptions on insert.
     */
    public void downloadNormalMcqQue(Context context, String host, boolean isRemoveDescription, int catId, DownloadNormalMcqQue20 callback, int queCount) {
        call(GET, host, CATEGORY_QUESTIONS, params("cat_id", String.valueOf(catId), "count", String.valueOf(queCount)), data -> {
            ArrayList<MCQBaseMockTestBean> list = parseQuestions(data);
            if (list.isEmpty()) {
                callback.onResult(false, "No Data", 0);
                return;
            }
            saveQuestions(list, catId, isRemoveDescription, () -> callback.onResult(true, "cat_id=" + catId, 0));
        }, e -> callback.onResult(false, e.getMessage(), 1), callback::onRetry);
    }

    /**
     * Takes several categories as one string used inside an IN clause. For catIds "3,7" success
     * opens with "cat_id IN (3,7)". Questions keep their own categories since 0 is passed, and an
     * empty answer reaches onError as "No Data".
     */
    public void downloadRandomMcqQue(Context context, String host, boolean isRemoveDescription, String catIds, MCQCallback.OnDownload callback, int queCount) {
        call(GET, host, RANDOM_QUESTIONS, params("cat_ids", catIds, "count", String.valueOf(queCount)), data -> {
            ArrayList<MCQBaseMockTestBean> list = parseQuestions(data);
            if (list.isEmpty()) {
                callback.onError(new Exception("No Data"));
                return;
            }
            saveQuestions(list, 0, isRemoveDescription, () -> callback.openMCQ(true, "cat_id IN (" + catIds + ")"));
        }, callback::onError, callback::onRetry);
    }

    /**
     * Stores a {"test":{...},"questions":[...]} answer: the test is marked downloaded and its
     * questions carry its ids, so "cat_id=C AND mock_test_id=M" finds them. Returns the test.
     */
    private MCQMockHomeBean saveTest(String data, int catId, int subCatId, String statisticsJson) throws Exception {
        // A malformed body or a root that is not an object throws here, and downloadTest reports
        // it through onError.
        JsonObject json = JsonParser.parseString(data).getAsJsonObject();
        MCQMockBean test = ConfigManager.getGson().fromJson(json.get("test"), MCQMockBean.class);
        ArrayList<MCQBaseMockTestBean> questions = ConfigManager.getGson().fromJson(json.get("questions"),
                new TypeToken<ArrayList<MCQBaseMockTestBean>>() {
                }.getType());
        // A missing part or an empty question list fails the download before anything is written.
        if (test == null || questions == null || questions.isEmpty()) {
            throw new Exception("No Data");
        }
        // Non-zero ids from the caller replace the server's; 0 keeps what the answer carried.
        if (catId != 0) {
            test.setCatId(catId);
        }
        if (subCatId != 0) {
            test.setSubCatId(subCatId);
        }
        // Each question takes the test's final ids, so the selection described above finds it.
        for (MCQBaseMockTestBean question : questions) {
            question.setMockTestId(test.getId());
            question.setCategoryId(test.getCatId());
            question.setSubCatId(test.getSubCatId());
        }
        // The test row is inserted before its questions and flagged downloaded only after both
        // inserts, so an exception from either insert leaves the flag unset.
        db.insertMock(test);
        db.insertQuestions(questions, false);
        dbUtil.upDateMockDb(test.getId(), test.getCatId(), "is_downloaded");
        // Statistics are stored only when supplied; the daily quiz and
        // downloadAndOpenTestWithInstruction pass null.
        if (statisticsJson != null) {
            dbUtil.updateStatisticsDb(test.getId(), test.getCatId(), test.getSubCatId(), statisticsJson);
        }
        test.setDownload(1);
        return test;
    }

    /**
     * The save runs in a TaskRunner task that returns either the saved test or the exception it
     * caught, since one return value must carry both cases. The result callback tells them apart
     * with instanceof. A failed request never starts the task and goes straight to onError.
     */
    private void downloadTest(String host, String endPoint, Map<String, String> params, int catId, int subCatId, String statisticsJson,
                              MCQCallback<MCQMockHomeBean> onDone, MCQCallback<Exception> onError, MCQCallback<NetworkListener.Retry> onRetry) {
        call(GET, host, endPoint, params, data -> TaskRunner.getInstance().executeAsync(() -> {
            try {
                return (Object) saveTest(data, catId, subCatId, statisticsJson);
            } catch (Exception e) {
                return e;
            }
        }, result -> {
            if (result instanceof MCQMockHomeBean) {
                onDone.onCallback((MCQMockHomeBean) result);
            } else {
                onError.onCallback((Exception) result);
            }
        }), onError, onRetry);
    }

    /**
     * The presenter learns only that the download succeeded, not the test itself. A non-null
     * statisticsJson is stored along with it.
     */
    public void downloadNormalMockTest(int mockTestId, int catId, int subCatId, Activity activity, String host, String statisticsJson, MCQInstruction.Presenter presenter) {
        downloadTest(host, TEST, params("id", String.valueOf(mockTestId)), catId, subCatId, statisticsJson,
                test -> presenter.onTestDownloaded(true), presenter::onTestDownloadError, presenter::onRetry);
    }

    /**
     * Fetches a category's daily quiz for the given date, storing it with no sub-category and no
     * statistics.
     */
    public void downloadNormalMockTestForDate(String date, int catId, String host, MCQInstruction.Presenter presenter) {
        downloadTest(host, DAILY_QUIZ, params("date", date, "cat_id", String.valueOf(catId)), catId, 0, null,
                test -> presenter.onTestDownloaded(true), presenter::onTestDownloadError, presenter::onRetry);
    }

    /**
     * Same download as downloadNormalMockTest, but the listener receives the stored test object.
     */
    public void downloadAndOpenTestWithInstruction(Context context, String host, int testId, int catId, int subCatId, MCQCallback.DownloadListener<MCQMockHomeBean> listener) {
        downloadTest(host, TEST, params("id", String.valueOf(testId)), catId, subCatId, null,
                listener::onDownloadComplete, listener::onError, listener::onRetry);
    }

    /**
     * The cached list answers first (when there is one), then the server's; each category gets
     * imageRes as its drawable.
     */
    public void fetchMockCategoryList(MCQCategoryProperty property, int catId, int imageRes, String query, String host, String endPoint, MCQNetworkListListener<MCQCategoryBean> listener) {
        // The cache is read in a task, and the request starts only in that task's result callback,
        // so cached categories always reach the listener before the server's.
        TaskRunner.getInstance().executeAsync(() -> db.getCategories(catId), cached -> {
            if (!cached.isEmpty()) {
                stamp(cached, imageRes);
                listener.onSuccess(cached);
                listener.onDataRefresh(false);
            }
            // The server is always asked, even after a cache hit; an empty or null endPoint uses
            // CATEGORIES.
            call(GET, host, TextUtils.isEmpty(endPoint) ? CATEGORIES : endPoint, params("id", String.valueOf(catId)), data -> {
                ArrayList<MCQCategoryBean> list = parseList(data, new TypeToken<ArrayList<MCQCategoryBean>>() {
                });
                stamp(list, imageRes);
                // The insert is not awaited, so the listener gets the server list while it may
                // still be being written.
                TaskRunner.getInstance().executeAsync(() -> {
                    db.insertCategories(catId, list);
                    return true;
                });
                listener.onSuccess(list);
                listener.onDataRefresh(true);
            }, e -> {
                // After a cache hit a failed refresh stays silent, and onFailure comes only when
                // nothing was shown. An exception thrown by the listener's own onSuccess above
                // also lands here.
                if (cached.isEmpty()) {
                    listener.onFailure(e);
                }
            }, listener::onRetry);
        });
    }

    /**
     * Overwrites the image of every category with imageRes, for cached and server lists alike.
     */
    private static void stamp(List<MCQCategoryBean> list, int imageRes) {
        for (MCQCategoryBean bean : list) {
            bean.setCategoryImage(imageRes);
        }
    }

    /**
     * One page of the category's tests with ids below lastId, newest first.
     */
    public void fetchMockTests(int catId, String host, long lastId, MockTest callback) {
        // lastId is sent as max_content_id.
        call(GET, host, TESTS, params("cat_id", String.valueOf(catId), "max_content_id", String.valueOf(lastId)), data -> {
            ArrayList<MCQMockBean> list = parseList(data, new TypeToken<ArrayList<MCQMockBean>>() {
            });
            // Tests with no category are given the requested catId.
            for (MCQMockBean bean : list) {
                if (bean.getCatId() == 0) {
                    bean.setCatId(catId);
                }
            }
            callback.onFetchedMockTest(list, !list.isEmpty());
        }, callback::onFetchedMockTestException, callback::onRetry);
    }

    /**
     * No retry handler is passed, so network retries reach nobody; a JSON null list arrives as
     * empty.
     */
    public void fetchUserPerformanceData(String userId, String host, MCQNetworkCallback<List<MCQTestEntity>> callback) {
        call(GET, host, USER_PERFORMANCE, params("user_id", userId), data -> {
            ArrayList<MCQTestEntity> list = parseList(data, new TypeToken<ArrayList<MCQTestEntity>>() {
            });
            callback.onSuccess(list);
        }, callback::onFailure, null);
    }

    /**
     * Sends one finished attempt; the answer is {"rank":r,"total":t}.
     */
    public void syncResult(String host, Map<String, String> result, MCQNetworkCallback<JsonObject> callback) {
        // The caller's map becomes the POST parameters after call fills its nulls. An answer that
        // is not a JSON object throws and reaches onFailure.
        call(POST, host, SAVE_RESULT, result, data -> callback.onSuccess(JsonParser.parseString(data).getAsJsonObject()),
                callback::onFailure, null);
    }

    /**
     * The user's latest submitted result of a test, with its rank.
     */
    public void fetchResult(String host, String userId, int testId, MCQNetworkCallback<JsonObject> callback) {
        call(GET, host, RESULT, params("user_id", userId, "test_id", String.valueOf(testId)),
                data -> callback.onSuccess(JsonParser.parseString(data).getAsJsonObject()), callback::onFailure, null);
    }

    /**
     * The leaderboard: {"total":n,"list":[...]} in rank order.
     */
    public void fetchLeaderBoard(String host, String userId, MCQNetworkCallback<ArrayList<MCQLeaderBoardBean>> callback, MCQCallback<Integer> total) {
        call(GET, host, LEADERBOARD, params("user_id", userId), data -> {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            // The total is reported before the list and is 0 when absent; a missing list arrives
            // as an empty one.
            total.onCallback(json.has("total") ? json.get("total").getAsInt() : 0);
            ArrayList<MCQLeaderBoardBean> list = ConfigManager.getGson().fromJson(json.get("list"),
                    new TypeToken<ArrayList<MCQLeaderBoardBean>>() {
                    }.getType());
            callback.onSuccess(list == null ? new ArrayList<>() : list);
        }, callback::onFailure, null);
    }
}
