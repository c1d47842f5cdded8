/*
 * Sends paid-test results and exam-category selections to the server through the SDK's
 * ConfigManager, and keeps the local result store in step. Results waiting for submission are
 * loaded from DbUtil into waitingTestList and uploaded one at a time. uploadToServer works on the
 * head of that list, and sendNextData removes the head and uploads the next one until the list is
 * empty. waitingTestCallback then gets onSuccess(true). sendUserResult reports each server outcome
 * through UserResultCallback, which either deletes the local row or rewrites its status before the
 * queue moves on. Exam category lists are fetched and posted by static methods that also set the
 * selection flags in preferences.
 */
package gk.mokerlib.paid.util;

import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.StatusBean;
import gk.mokerlib.paid.model.SubmitTestResultBean;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.database.DbUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportNetworkUtil {
    /**
     * First argument to getData for the category fetch; the other requests in this class pass the
     * literals 1 and 2 in that position.
     */
    private static final int IS_GLOBAL = 0;
    private final Context context;
    private final DbUtil dbUtil;
    /**
     * Set by sendAllWaitingTestOnServer and told onSuccess(true) once the queue is drained; a
     * second pass started before the first ends replaces it.
     */
    private PaidResponse.Callback<Boolean> waitingTestCallback;
    /**
     * Queue of results still to submit; index 0 is the one in flight, and entries are removed only
     * from the front, by sendNextData.
     */
    private List<PaidResult> waitingTestList;

    public SupportNetworkUtil(Context context) {
        this.context = context;
        dbUtil = new DbUtil(context);
    }

    /**
     * Removes duplicate question entries from the given result in place first, then serializes a
     * copy with testCats cleared so that field is left out of the JSON. Returns null if cloning
     * throws CloneNotSupportedException, and that null is then sent as the "data" parameter.
     */
    private String createJSON(PaidResult paidResult) {
        verifyUniqueQuestions(paidResult);
        String gsonMessage = null;
        Gson gson = new Gson();
        try {
            // Working on the clone means clearing testCats does not touch the caller's result.
            final PaidResult d = paidResult.getClone();

            d.setTestCats(null);

            gsonMessage = gson.toJson(d);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return gsonMessage;
    }

    /**
     * Asks for the user's paid categories under parent sid. The callback gets onFailure("No Data")
     * when login details are invalid, the request fails or the parsed list is empty, onFailure
     * with the parse exception on bad JSON, and onSuccess with the list otherwise.
     */
    public static void fetchExamSelectionData(final Context context,
                                              int sid,
                                              final Response.Callback<List<ExamBean>> callback) {
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> params = new HashMap<>(4);
            params.put("application_id", context.getPackageName());
            params.put("parent_id", "" + sid);
            params.put("user_id", LoginSdk.getInstance().getUserId());

            MockerPaidSdk.getInstance(context).getConfigManager().getData(IS_GLOBAL, "gk_paid", "get-user-paid-categories",
                    params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean b, String s) {
                            // b is ConfigManager's success flag and s the raw body; both must hold
                            // before any parsing.
                            if (b && !SupportUtil.isEmptyOrNull(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (!SupportUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                                        jsonObject.optString("image_path");

                                        // "data" holds a JSON array string that Gson maps to a
                                        // list of ExamBean.
                                        List<ExamBean> mExamData = ConfigManager.getGson().fromJson(jsonObject.optString("data"),
                                                new TypeToken<List<ExamBean>>() {
                                                }.getType());

                                        if (mExamData == null || mExamData.size() <= 0) {
                                            callback.onFailure(new Exception("No Data"));
                                        } else {
                                            callback.onSuccess(mExamData);

                                            // The list is non-empty here, so getToStringIds never
                                            // returns "null"; the flags are set only if at least
                                            // one exam has a non-empty hasSubscribe. For example,
                                            // id 3 subscribed and id 5 not gives "3". The
                                            // selection flag is keyed by the SDK's current parent
                                            // id, not by sid.
                                            if (!SupportUtil.isEmptyOrNull(getToStringIds(mExamData))) {
                                                SettingPreference.setExamSubjectSelected(context,
                                                        true,
                                                        MockerPaidSdk.getInstance().getParentId());

                                                AppPreferences.setBoolean(MockerPaidSdk.getInstance(context).getContext(), "IS_FIRST_PAID_EXAM_SELECT", true);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                }
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                            // Passes the retry handle on so the caller can repeat the request.
                            callback.onRetry(retry);
                        }
                    }
            );
        } else {
            callback.onFailure(new Exception("No Data"));
        }
    }

    /**
     * Joins, comma separated and in list order, the ids of exams whose hasSubscribe is non-empty.
     * An empty list gives the literal text "null", and a list with no subscribed exam gives an
     * empty string. Example: ids 4, 7, 9 with only 4 and 9 subscribed give "4,9".
     */
    public static String getToStringIds(List<ExamBean> mExamData) {
        if (mExamData.size() < 1) {
            return "null";
        } else {
            StringBuilder builder = new StringBuilder();
            int size = mExamData.size();
            for (int i = 0; i < size; i++) {
                if (!SupportUtil.isEmptyOrNull(mExamData.get(i).getHasSubscribe())) {
                    // The comma goes before every id but the first, so there is no trailing
                    // separator.
                    if (!SupportUtil.isEmptyOrNull(builder.toString()))
                        builder.append(",");
                    builder.append(mExamData.get(i).getId());
                }
            }
            return builder.toString();
        }
    }

    /**
     * True while at least one queued result remains.
     */
    private boolean isValidWaitingList() {
        return waitingTestList != null && waitingTestList.size() > 0;
    }

    /**
     * Called once the head result has been handled. It drops the head and uploads the new one, and
     * this is the only place the queue advances. When nothing is queued, it reports completion
     * instead.
     */
    private void sendNextData() {
        if (isValidWaitingList()) {
            waitingTestList.remove(0);
            uploadToServer();
        } else {
            if (waitingTestCallback != null) {
                waitingTestCallback.onSuccess(true);
            }
        }
    }

    /**
     * Posts the chosen categories in data for parentId, sending onProgressUpdate(true) before the
     * request and false on completion. onSuccess is called for every completed response: with
     * "Exam is synched." only when the body parses to a StatusBean with status 1, and with the
     * error text otherwise. onError is used only when login details are invalid.
     */
    public static void syncExamData(final Context context,
                                    int parentId,
                                    String data,
                                    final PaidResponse.Callback<String> callback) {
        if (MockerPaidSdk.isValidLoginDetails()) {
            callback.onProgressUpdate(true);

            Map<String, String> params = new HashMap<>(2);

            params.put("user_id", LoginSdk.getInstance().getUserId());
            params.put("data", data);
            params.put("parent_id", "" + parentId);

            MockerPaidSdk.getInstance(context).getConfigManager().getData(1, "gk_paid",
                    "post-user-paid-categories", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean b, String s) {
                            callback.onProgressUpdate(false);

                            // Set on every completion, whether or not the sync succeeded.
                            AppPreferences.setBoolean(context, "IS_FIRST_PAID_EXAM_SELECT", true);

                            // Default reply, replaced only when the server returns status 1.
                            String respMessage = "Error in synching the Exams.";

                            if (b && !SupportUtil.isEmptyOrNull(s)) {
                                try {
                                    StatusBean statusBean = ConfigManager.getGson().fromJson(s, StatusBean.class);
                                    if (statusBean != null) {
                                        if (statusBean.getStatus() == 1) {
                                            SettingPreference.setExamSubjectSelected(context,
                                                    true, MockerPaidSdk.getInstance().getParentId());

                                            respMessage = "Exam is synched.";
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.onSuccess(respMessage);
                        }
                    });
        } else {
            callback.onProgressUpdate(false);
            callback.onError(new Exception("Error in synching the Exams."));
        }
    }

    /**
     * Submits the head of waitingTestList. The callbacks below read and replace index 0, so they
     * rely on the head staying put until sendNextData removes it. When the queue is empty, the
     * waiting callback gets onSuccess(true) instead.
     */
    private void uploadToServer() {
        if (isValidWaitingList()) {
            sendUserResult(context, 1, waitingTestList.get(0),
                    waitingTestList.get(0).getPackageId(),
                    new UserResultCallback() {

                        @Override
                        public void onDeleteGlobalData(boolean isSuccess) {
                            // sendUserResult calls this before onTestSubmitted, so the id read
                            // here is still the accepted result's before sendNextData removes it.
                            if (isSuccess) {
                                deleteGlobalData(waitingTestList.get(0).getId());
                            }
                        }

                        @Override
                        public void onFailedToSubmitTest(Exception e) {
                            sendNextData();
                        }

                        @Override
                        public void onResultUpdate(PaidResult paidResult) {
                            // The object passed in is the head result now flagged as a practice
                            // test; storing it here means the status update that follows persists
                            // that flag.
                            waitingTestList.set(0, paidResult);
                        }

                        @Override
                        public void onTestSubmitted(boolean isSubmitted) {
                            sendNextData();
                        }

                        // A failed send (status 0) advances through onFailedToSubmitTest. Otherwise
                        // the head is advanced only when exactly one row was updated. Any other
                        // count, or an error, leaves the pass stalled and the waiting callback
                        // never fires.
                        @Override
                        public void onUpdateTestData(final int status) {
                            waitingTestList.get(0).setStatus(status);
                            updateResult(status, waitingTestList.get(0), new PaidResponse.Callback<Integer>() {
                                @Override
                                public void onSuccess(Integer updatedRows) {
                                    if (updatedRows == 1 && status != 0) {
                                        sendNextData();
                                    }
                                }

                                @Override
                                public void onError(Exception error) {
                                }
                            });
                        }
                    });
        } else {
            if (waitingTestCallback != null) {
                waitingTestCallback.onSuccess(true);
            }
        }
    }

    /**
     * Deletes the stored result with this id inside the helper's callDBFunction; the outcome is
     * not reported to any caller.
     */
    public void deleteGlobalData(final long resultId) {
        dbUtil.getDbHelper().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbUtil.getDbHelper().deletePaidResult(resultId);
                return null;
            }
        });
    }

    /**
     * Stamps is_global into the result's status and stores it through DbUtil, which reports
     * through callback; a null result is passed on without stamping.
     */
    public void insertResult(int is_global, PaidResult result, PaidResponse.Callback<Integer> callback) {
        if (result != null) {
            result.setStatus(is_global);
        }
        dbUtil.insertResult(is_global, result, callback);
    }

    /**
     * Entry point for the upload pass: keeps callback, loads the results waiting for submission
     * and starts uploadToServer on them. A load error goes straight to callback.onError, and an
     * empty or null list ends at once with onSuccess(true).
     */
    public void sendAllWaitingTestOnServer(PaidResponse.Callback<Boolean> callback) {
        waitingTestCallback = callback;

        dbUtil.fetchPaidResultWaitForSubmit(new PaidResponse.Callback<List<PaidResult>>() {
            @Override
            public void onError(Exception error) {
                if (waitingTestCallback != null) {
                    waitingTestCallback.onError(error);
                }
            }

            @Override
            public void onSuccess(List<PaidResult> feedBackList) {
                waitingTestList = feedBackList;
                uploadToServer();
            }
        });
    }

    /**
     * Submits one result with a progress dialog that is hidden when the request completes.
     * Outcomes reach callback in fixed pairs. An accepted result gives onDeleteGlobalData(true)
     * then onTestSubmitted(true). An already attempted one gives onResultUpdate then
     * onUpdateTestData(1). Invalid login, a failed request, an empty body or bad JSON give
     * onUpdateTestData(0) then onFailedToSubmitTest.
     */
    public void sendUserResult(Context context,
                               final int is_global,
                               final PaidResult result,
                               int pkId,
                               final UserResultCallback callback) {

        if (MockerPaidSdk.isValidLoginDetails()) {
            // The dialog is shown only on the valid-login path; hideDialog runs on every network
            // completion.
            SupportUtil.showDialog("Syncing Result.....", context);
            // createJSON also strips duplicate questions from result itself, not only from the
            // sent copy.
            String currentJson = createJSON(result);

            Map<String, String> params = new HashMap<>(4);

            params.put("application_id", context.getPackageName());
            params.put("data", currentJson);
            // Always sent as "1", whatever the result's own practice flag.
            params.put("is_practice_test", "1");
            params.put("package_id", "" + pkId);
            // The parent id comes from the SDK instance, not from the result.
            params.put("parent_id", "" + MockerPaidSdk.getInstance().getParentId());
            params.put("user_id", LoginSdk.getInstance().getUserId());

            MockerPaidSdk.getInstance(context).getConfigManager().getData(2, "gk_paid", "save-user-test-result-advnv2",
                    params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean b, String s) {
                            SupportUtil.hideDialog();
                            if (b
                                    && !SupportUtil.isEmptyOrNull(s)) {
                                try {
                                    SubmitTestResultBean resultBean = ConfigManager.getGson().fromJson(s,
                                            SubmitTestResultBean.class);

                                    if (resultBean != null) {
                                        boolean isSuccess;

                                        // A non-zero haveAlreadyAttempted means the server already
                                        // holds this test. For example, 0 gets it deleted locally,
                                        // while 2 keeps it and marks it as practice.
                                        if (resultBean.getHaveAlreadyAttempted() != 0) {
                                            isSuccess = false;
                                        } else {
                                            isSuccess = true;
                                        }

                                        if (isSuccess) {
                                            callback.onDeleteGlobalData(true);
                                            callback.onTestSubmitted(isSuccess);
                                        } else {
                                            // isSuccess is false on this path, so practiceTest
                                            // becomes true.
                                            result.setPracticeTest(!isSuccess);
                                            callback.onResultUpdate(result);
                                            callback.onUpdateTestData(1);
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    // Same pair as for a failed request: status 0 is reported
                                    // first, then the failure that moves the queue on.
                                    callback.onUpdateTestData(0);
                                    callback.onFailedToSubmitTest(new Exception("Saving Current Data. Please try later."));
                                }
                            } else {
                                callback.onUpdateTestData(0);
                                callback.onFailedToSubmitTest(new Exception("Saving Current Data. Please try later."));
                            }
                        }
                    });
        } else {
            callback.onUpdateTestData(0);
            callback.onFailedToSubmitTest(new Exception("Please try later."));
        }
    }

    /**
     * Sets is_history as the result's status and persists it through DbUtil, which reports the
     * updated row count to callback; with a null result nothing is written and callback is never
     * called.
     */
    public void updateResult(int is_history, PaidResult upComingTest, PaidResponse.Callback<Integer> callback) {
        if (upComingTest != null) {
            upComingTest.setStatus(is_history);
            dbUtil.updateResult(is_history, upComingTest, callback);
        }
    }

    /**
     * Removes, in place, each question entry whose id already appeared earlier in any section, so
     * the first occurrence wins across all sections. Example: sections [[1,2],[2,3,1]] become
     * [[1,2],[3]]. A null or empty result returns at once, and null or empty sections are skipped.
     */
    public void verifyUniqueQuestions(PaidResult paidResult) {
        Logger.e("verifyUniqueQuestions", "Start");
        if (paidResult == null || paidResult.getPaidMockTestResults() == null || paidResult.getPaidMockTestResults().size() <= 0)
            return;
        // This is the same list that paidResult holds, so removals through either reference change
        // the result.
        List<List<PaidMockTestResult>> mockTestResultList = paidResult.getPaidMockTestResults();
        // Ids in first-seen order; contains scans the list, so the check grows with the square of
        // the question count.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mockTestResultList.size(); i++) {
            if (mockTestResultList.get(i) == null || mockTestResultList.get(i).size() <= 0)
                continue;
            for (int j = 0; j < mockTestResultList.get(i).size(); j++) {
                if (ids.contains(mockTestResultList.get(i).get(j).getId())) {
                    int duplicateId = mockTestResultList.get(i).get(j).getId();
                    paidResult.getPaidMockTestResults().get(i).remove(j);
                    Logger.e("verifyResult Duplicate Entry : ", ids.contains(duplicateId) + " #");
                    // the next entry has moved into this index
                    j--;
                } else {
                    ids.add(mockTestResultList.get(i).get(j).getId());
                }

            }
        }
        Logger.e("verifyUniqueQuestions Ids ", Arrays.toString(ids.toArray()));
        Logger.e("verifyUniqueQuestions", "End");
    }

    /**
     * Receives sendUserResult's outcome in the pairs described on that method.
     */
    public interface UserResultCallback {
        /**
         * Called with true only when the server accepts the result, just before onTestSubmitted.
         */
        void onDeleteGlobalData(boolean isSuccess);

        void onFailedToSubmitTest(Exception e);

        void onResultUpdate(PaidResult paidResult);

        void onTestSubmitted(boolean isSubmitted);

        /**
         * is_upload is the status to store: 1 after an already-attempted reply, 0 after any
         * failure.
         */
        void onUpdateTestData(int is_upload);
    }
}
