/*
 * Serves as a front for the quiz screens: it pairs a local store (MCQDbUtil) with a remote client
 * (MCQNetworkUtil) and reports results through the caller's listeners. Most open and download
 * methods first ask the store whether a test or question set is already saved, by title or by
 * query and question count. They go to the network only when it is not, and then forward success,
 * failure or a retry request to the caller. The one exception is downloadRandomMcqQue, which
 * downloads whenever the device is online and checks the store only when offline. Screens and
 * toasts use the current context, while both helpers keep the context they were built with.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;

import com.helper.callback.NetworkListener;
import com.helper.model.HistoryModelResponse;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestPropertyResponse;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.stats.TaskSaveStatistics;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.List;

import app.network.retry.DownloadListenerRetry;

public class MCQTestHandler {
    private MCQDbUtil dbUtil;
    private Context context;
    private MCQNetworkUtil networkUtil;

    /**
     * Both helpers are built here with this context, and setContext does not rebuild them, so they
     * keep this context even after the field changes.
     */
    public MCQTestHandler(Context context) {
        this.context = context;
        dbUtil = new MCQDbUtil(context);
        networkUtil = new MCQNetworkUtil(context);
    }

    public void clearHistoryOldRecords() {
        dbUtil.clearHistoryOldRecords();
    }

    public void clearMCQHistory() {
        dbUtil.clearMCQHistory();
    }

    /**
     * When isDeleteAll is true, rows are deleted by id alone and catId is ignored. Otherwise only
     * the row matching both catId and id is deleted.
     */
    public void deleteHistory(int catId, int id, boolean isDeleteAll) {
        if (isDeleteAll) {
            deleteHistory(id);
        } else {
            deleteHistory(catId, id);
        }
    }

    /**
     * Uses a default listener. A failed download shows its message, or "No Data" when the
     * exception has none. A finished download opens the instruction screen.
     */
    public void downloadAndOpenTestWithInstruction(String host, int testId, int catId, int subCatId) {
        downloadAndOpenTestWithInstruction(host, testId, catId, subCatId, new MCQCallback.DownloadListener<MCQMockHomeBean>() {
            @Override
            public void onError(Exception e) {
                String error = "No Data";
                if (e.getMessage() != null)
                    error = e.getMessage();

                MCQUtil.showToastCentre(context, error);
            }

            @Override
            public void onDownloadComplete(MCQMockHomeBean mockHomeBean) {
                // The category property comes from host and catId, and the title is taken from the
                // downloaded bean rather than passed in.
                MCQTestProperty testProperty = new MCQTestProperty()
                        .setCategoryProperty(MCQUtil.getCatProperty(host, catId))
                        .setMockBean(mockHomeBean).setTestId(testId)
                        .setTestTitle(mockHomeBean.getTitle());

                // The builder chain does not set the sub-category, so it is put on the category
                // property before the screen opens.
                testProperty.getCategoryProperty().setSubCatId(subCatId);
                MCQClassUtil.openInstructionActivity(context, testProperty);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Retry requests are handed to DownloadListenerRetry together with this listener, so a
                // retried download reports back through the same callbacks.
                DownloadListenerRetry.retry(this, retry);
            }
        });
    }

    /**
     * Checks the store for query with queCount first. On a hit, openMCQ gets true and the query
     * itself. Otherwise it downloads by grand and super-grand category and passes on the
     * download's own message.
     */
    public void downloadMCQCategoryForGrandCatID(String host, final String query, int grandCatId, final int superGrandCatId, int queCount, final MCQTest.DownloadWithQuery downloadWithQuery) {
        // Final copies for the anonymous callbacks to capture.
        final String catHost = host;
        final int grandId = grandCatId;
        final int superGrandId = superGrandCatId;
        getMockTestCatId(query, new MCQCallback<Boolean>() {
            public void onCallback(Boolean isAvailable) {
                if (!isAvailable.booleanValue()) {
                    networkUtil.downloadTestByGrandCatId(catHost, grandId, superGrandId, new MCQCallback.OnMcqDownload() {
                        public void onResult(boolean isDownloaded, String msg, int error) {
                            downloadWithQuery.openMCQ(isDownloaded, msg);
                        }

                        public void onRetry(NetworkListener.Retry retry) {
                            downloadWithQuery.onRetry(retry);
                        }
                    });
                } else {
                    downloadWithQuery.openMCQ(isAvailable.booleanValue(), query);
                }
            }
        }, queCount);
    }

    /**
     * When online, this always downloads, even if the set is stored. When offline, a stored set
     * opens with the query and a missing one ends in onError.
     */
    public void downloadRandomMcqQue(String host, boolean isRemoveDescription, String catIds, final String query, int queCount, final MCQCallback.OnDownload onDownload) {
        if (MCQUtil.isConnected(this.context)) {
            this.networkUtil.downloadRandomMcqQue(this.context, host, isRemoveDescription, catIds, onDownload, queCount);
        } else {
            getMockTestCatId(query, new MCQCallback<Boolean>() {
                public void onCallback(Boolean isAvailable) {
                    if (isAvailable.booleanValue()) {
                        onDownload.openMCQ(isAvailable.booleanValue(), query);
                    } else {
                        onDownload.onError(new Exception("No internet connection. "));
                    }
                }
            }, queCount);
        }
    }

    /**
     * Builds the query from catId: for example, catId 7 gives "cat_id=7". Otherwise it matches the
     * overload that takes an explicit query.
     */
    public void fetchMockCategoryList(MCQCategoryProperty property, int catId, int subCatId, String host, String endPoint, MCQNetworkListListener<MCQCategoryBean> listener) {
        String cat = "cat_id=" + catId;
        this.networkUtil.fetchMockCategoryList(property, catId, subCatId, cat, host, endPoint, listener);
    }

    public void getCalenderTestList(int month, MCQDbUtil.CalenderTestCallback callback) {
        dbUtil.getCalenderTestList(month, callback);
    }

    /**
     * The callback gets true when the store holds questions for this query and count.
     */
    public void getMockTestCatId(String query, MCQCallback<Boolean> callback, int queCount) {
        dbUtil.getMockTestCatId(query, callback, queCount);
    }

    /**
     * Created on demand only if the field is null. The constructor already sets it, so this
     * normally returns that instance.
     */
    public MCQDbUtil getDbUtil() {
        if (dbUtil == null)
            dbUtil = new MCQDbUtil(context);

        return dbUtil;
    }

    /**
     * Same as the two-flag overload with isDetailed false.
     */
    public List<HistoryModelResponse> getMockTestHistory(boolean isFiltered) {
        return dbUtil.getMockTestHistory(isFiltered, false);
    }

    public void getMockTestTitle(String title, MCQCallback<Boolean> callback) {
        dbUtil.getMockTestTitle(title, callback);
    }

    public MCQNetworkUtil getNetworkUtil() {
        if (networkUtil == null)
            networkUtil = new MCQNetworkUtil(context);

        return networkUtil;
    }

    /**
     * Looks up the stored test by newCatName. If it is missing, the test for the chosen date is
     * downloaded, and a download error is reported as openMCQ(false) rather than passed on.
     */
    public void handelQuizMCQForDate(String selectedDate, int catId, String newCatName, String host, final MCQTest.Download download) {
        final String date = selectedDate;
        final int categoryId = catId;
        final String catHost = host;
        getMockTestTitle(newCatName, new MCQCallback<Boolean>() {
            public void onCallback(Boolean isAvailable) {
                if (isAvailable.booleanValue()) {
                    download.openMCQ(isAvailable.booleanValue());
                } else {
                    networkUtil.downloadNormalMockTestForDate(date, categoryId, catHost, new MCQInstruction.Presenter() {
                        public void onRetry(NetworkListener.Retry retry) {
                            download.onRetry(retry);
                        }

                        public void onTestDownloadError(Exception e) {
                            download.openMCQ(false);
                        }

                        public void onTestDownloaded(boolean isDownloaded) {
                            download.openMCQ(isDownloaded);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as the full overload with no statistics JSON.
     */
    public void handleNormalMCQ(int mockTestId, int catId, String testTitle, int subCatID, Activity activity, String host, MCQTest.Download download) {
        handleNormalMCQ(mockTestId, catId, testTitle, subCatID, activity, host, null, download);
    }

    /**
     * Looks up by query and queCount. On a hit, openMCQ gets true and the query. Otherwise it
     * downloads the category's questions and passes on the download's result and message.
     */
    public void handleNormalMcqQue(final String host, final boolean isRemoveDescription, final int catId, final String query, final MCQTest.DownloadWithQuery downloadWithQuery, int queCount) {
        getMockTestCatId(query, new MCQCallback<Boolean>() {
            public void onCallback(Boolean isAvailable) {
                if (isAvailable.booleanValue()) {
                    downloadWithQuery.openMCQ(isAvailable.booleanValue(), query);
                } else {

                    // This listener type is used for every queCount, not only 20. The count is
                    // forwarded as the last argument.
                    networkUtil.downloadNormalMcqQue(context, host, isRemoveDescription, catId, new MCQNetworkUtil.DownloadNormalMcqQue20() {

                        @Override
                        public void onResult(boolean isDownloaded, String msg, int error) {

                            downloadWithQuery.openMCQ(isDownloaded, msg);
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry) {
                            downloadWithQuery.onRetry(retry);

                        }
                    }, queCount);


                }
            }
        }, queCount);
    }

    /**
     * Fixes the question count at 20.
     */
    public void handleNormalMcqQue20(String host, boolean isRemoveDescription, int catId, String query, MCQTest.DownloadWithQuery downloadWithQuery) {
        handleNormalMcqQue(host, isRemoveDescription, catId, query, downloadWithQuery, 20);
    }

    /**
     * Reads the stored test with the flag set to true and opens the result screen. If nothing is
     * stored, it shows "No Data".
     */
    public void openMockResult(int testId) {
        dbUtil.getMockTestProperty(testId, true, new MCQCallback<MCQTestPropertyResponse>() {
            public void onCallback(MCQTestPropertyResponse response) {
                if (response != null) {
                    MCQSdk.getInstance().openResultActivity(context, response.getTestProperty());
                } else {
                    MCQUtil.showToastCentre(context, "No Data");
                }
            }
        });
    }

    /**
     * Reads the stored test with the flag false. When isSaveStats is set, it starts the statistics
     * task with the ids from the stored response, then opens the test in solution mode or not.
     */
    public void openMockTestDownloaded(int testId, boolean isSolution, boolean isSaveStats) {

        dbUtil.getMockTestProperty(testId, false, new MCQCallback<MCQTestPropertyResponse>() {
            public void onCallback(MCQTestPropertyResponse response) {
                if (response != null) {
                    if (isSaveStats) {
                        // Passes an empty argument array to execute.
                        new TaskSaveStatistics(context, response.getTestId(), response.getCatId(), response.getSubCatId()).execute(new String[0]);
                    }
                    MCQSdk.getInstance().openMockTest(context, response.getTestProperty()
                            .setSolution(isSolution));
                } else {
                    MCQUtil.showToastCentre(context, "No Data");
                }
            }
        });
    }

    /**
     * Changes only the context used for toasts and for opening screens. The store and network
     * helpers keep the one from the constructor.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void upDateMockDb(int catId, int subCatID, String... values) {
        dbUtil.upDateMockDb(catId, subCatID, values);
    }

    /**
     * The given listener is handed unchanged to the network helper, together with this handler's
     * current context.
     */
    public void downloadAndOpenTestWithInstruction(String host, int testId, int catId, int subCatId, MCQCallback.DownloadListener<MCQMockHomeBean> downloadListener) {
        networkUtil.downloadAndOpenTestWithInstruction(context, host, testId, catId, subCatId, downloadListener);
    }

    /**
     * Both filter flags are passed straight to the store.
     */
    public List<HistoryModelResponse> getMockTestHistory(boolean isFiltered, boolean isDetailed) {
        return dbUtil.getMockTestHistory(isFiltered, isDetailed);
    }

    /**
     * Looks up the stored test by testTitle. If it is missing, the host is first adjusted through
     * getCatHostForDownloading for subCatID. A download error becomes openMCQ(false).
     */
    public void handleNormalMCQ(int mockTestId, int catId, String testTitle, int subCatID, Activity activity, String host, String statisticsJson, final MCQTest.Download download) {
        getMockTestTitle(testTitle, new MCQCallback<Boolean>() {
            public void onCallback(Boolean isAvailable) {
                if (isAvailable.booleanValue()) {
                    download.openMCQ(isAvailable.booleanValue());
                } else {

                    networkUtil.downloadNormalMockTest(mockTestId, catId, subCatID, activity, MCQUtil.getCatHostForDownloading(host, subCatID), statisticsJson, new MCQInstruction.Presenter() {
                        public void onRetry(NetworkListener.Retry retry) {
                            download.onRetry(retry);
                        }

                        public void onTestDownloadError(Exception e) {
                            download.openMCQ(false);
                        }

                        public void onTestDownloaded(boolean isDownloaded) {
                            download.openMCQ(isDownloaded);
                        }
                    });

                }
            }
        });
    }

    private void deleteHistory(int catId, int testId) {
        dbUtil.deleteMockTestHistory(catId, testId);
    }

    /**
     * Takes the query string as given, unlike the overload that builds "cat_id=" from catId.
     */
    public void fetchMockCategoryList(MCQCategoryProperty property, int catId, int subCatId, String query, String host, String endPoint, MCQNetworkListListener<MCQCategoryBean> listener) {
        networkUtil.fetchMockCategoryList(property, catId, subCatId, query, host, endPoint, listener);
    }

    private void deleteHistory(int testId) {
        dbUtil.deleteMockTestHistory(testId);
    }
}
