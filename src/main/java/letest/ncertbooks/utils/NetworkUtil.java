/*
 * Fetches content lists, category trees, home-page JSON and user preferences from remote endpoints
 * through the app's ConfigManager, parses the JSON replies and passes results to callbacks,
 * writing many of them into the local database through DatabaseHelper.callDBFunction first. Static
 * fetch methods pair a request with a private parser, and public handle...Response methods expose
 * those parsers to callers outside the class. The instance methods run a cache-first flow: a task
 * reads local data, asks for a server refresh through onDataRefreshFromServer, and the server
 * reply is fed back into the same kind of task as a draft list. Three per-instance flags, set by
 * each public entry point and cleared on the first server request, stop a second refresh request
 * from reaching the server until the next public call.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.database.DatabaseHelper;

import com.config.config.ConfigManager;
import com.config.config.ConfigNetworkCallbacks;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.network.BaseNetworkManager;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseNetworkManager for the inherited parseConfigData helpers and the image and PDF key
 * fields. Static methods need no instance; the instance methods use the stored context and the
 * three first-hit flags below.
 */
public class NetworkUtil extends BaseNetworkManager {
    /**
     * Context used by the instance methods for connectivity checks, the package name and local
     * preference storage.
     */
    private final Context context;
    /**
     * Set true by getSubCategoriesTree, handed to the cache task, and cleared by getDataFromServer
     * just before its request, so a later refresh request in the same flow does not call the
     * server again.
     */
    private boolean isFirstHitCategory = true;
    /**
     * Same role as isFirstHitCategory, for the getCategoryDataById flow;
     * getCategoryDataByIdFromServer clears it before requesting.
     */
    private boolean isFirstHitCategoryById = true;
    /**
     * Same role for getSubCategoriesTreeByIdsArray; cleared by
     * getSubCategoriesTreeByIdsArrayServer before its request.
     */
    private boolean isFirstHitCategoryArray = true;

    /**
     * Sets the reply keys under which fetchBooksPdfName looks for the image and PDF base paths.
     */
    public NetworkUtil(Context context) {
        this.context = context;
        // The keys are read elsewhere as BaseNetworkManager statics, so these assignments apply to
        // every static caller as soon as any NetworkUtil has been constructed.
        keyImagePath = "image_path";
        keyPdfPath = "pdf_path";
    }

    /**
     * Gives each book the response's PDF base path (stored as its base_url_prefix), unless it
     * carries its own. Books have no images, so imagePath is not used.
     */
    private static void addBaseUrlOnList(List<SubjectModel> list, String imagePath, String pdfPath) {
        // An empty or missing PDF path leaves every book untouched; otherwise only books whose own
        // path is empty are filled, so a book that already carries a path keeps it.
        if (TextUtils.isEmpty(pdfPath)) {
            return;
        }
        for (SubjectModel model : list) {
            if (TextUtils.isEmpty(model.getPdfPath())) {
                model.setPdfPath(pdfPath);
            }
        }
    }

    /**
     * Requests subcategory titles for one MCQ category and returns them as CategoryBean items
     * without storing them; fetchSubjectTitle uses the same endpoint but parses SubjectModel and
     * saves the result.
     */
    public static void getSubCatForMCQ(int server_id, @NonNull final Response.Callback<List<CategoryBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", server_id + "");

        // Parsed body text arrives in onComplete; the raw Retrofit events below are passed to
        // ConfigNetworkCallbacks together with this callback object, so the shared handlers work
        // on the same callback.
        AppComponent.getInstance().getConfigManager()
                .getData(0, "translater_host",
                        "get-sub-cats-titles-with-ids-v2", params,
                        new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean success, @Nullable String response) {
                                parseSubCatForMCQ(success, response, callback);
                            }

                            @Override
                            public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                                // Retries go straight to the caller's callback and are not handled
                                // here.
                                callback.onRetry(retry);
                            }

                            @Override
                            public void onError(int statusCode, @NonNull Throwable error) {
                                ConfigNetworkCallbacks.handleError(this, statusCode, error);
                            }

                            @Override
                            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                                ConfigNetworkCallbacks.handleFailure(this, call, t);
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                                ConfigNetworkCallbacks.handleResponse(this, call, response);
                            }
                        });
    }

    /**
     * Requests MCQ test titles for a category, sending max_content_id with the id; the reply has
     * the same CategoryBean list shape and goes through parseSubCatForMCQ.
     */
    public static void getTestListMCQ(int server_id, int max_content_id,
                                      final Response.Callback<List<CategoryBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", server_id + "");
        params.put("max_content_id", max_content_id + "");

        AppComponent.getInstance().getConfigManager()
                .getData(0, "translater_host",
                        "get-ncert-unique-title-by-cat-id", params,
                        new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean success, String response) {
                                parseSubCatForMCQ(success, response, callback);
                            }

                            @Override
                            public void onError(int statusCode, @NonNull Throwable error) {
                                ConfigNetworkCallbacks.handleError(this, statusCode, error);
                            }

                            @Override
                            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                                ConfigNetworkCallbacks.handleFailure(this, call, t);
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                                ConfigNetworkCallbacks.handleResponse(this, call, response);
                            }

                            @Override
                            public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                                callback.onRetry(retry);
                            }
                        });
    }

    /**
     * Shared parser for both MCQ requests: an unsuccessful call or empty body becomes a "No data"
     * failure, otherwise parseConfigData turns the reply into a CategoryBean list and its success
     * or failure goes to the callback unchanged.
     */
    private static void parseSubCatForMCQ(boolean success, String response,
                                          @NonNull final Response.Callback<List<CategoryBean>> callback) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<CategoryBean>>() {
            }.getType(), new ParserConfigDataSimple<List<CategoryBean>>() {
                @Override
                public void onFailure(Exception exception) {
                    callback.onFailure(exception);
                }

                @Override
                public void onSuccess(List<CategoryBean> model) {
                    callback.onSuccess(model);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Requests book PDF entries for a category with a limit of 100, fills missing PDF paths, saves
     * the books under categoryId, and reports through the three-argument onCustomResponse whether
     * more may remain.
     */
    public static void fetchBooksPdfName(final int categoryId, final int maxContentId, final OnCustomResponse callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", categoryId + "");
        params.put("max_content_id", maxContentId + "");
        // This is the requested page size; isStillLoading is decided by the reply's own "limit"
        // field, not by this value.
        params.put("limit", "100");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-ncrt-content-v4", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, @Nullable String response) {
                if (success && !SupportUtil.isEmptyOrNull(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString returns an empty string for a missing key, so a reply without
                        // "data" takes the failure branch just like an empty one.
                        if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            String imagePath = jsonObject.optString(BaseNetworkManager.keyImagePath);
                            String pdfPath = jsonObject.optString(BaseNetworkManager.keyPdfPath);
                            // optInt yields 0 when "limit" is absent, which makes isStillLoading
                            // true for any non-empty list.
                            int limit = jsonObject.optInt("limit");

                            List<SubjectModel> subjectModelList = GsonParser.getGson().fromJson(jsonObject.optString("data"),
                                    new TypeToken<List<SubjectModel>>() {
                                    }.getType());
                            // A null or empty list reports failure without touching the database.
                            if (subjectModelList != null && subjectModelList.size() > 0) {
                                // Path filling and the save run as an async TaskRunner task; the
                                // caller hears of success only after saveBooks has returned inside
                                // callDBFunction.
                                TaskRunner.getInstance().executeAsync(() -> {
                                    // A full page signals there may be more: with limit 100, 100
                                    // returned books give true and 37 give false.
                                    boolean isStillLoading = limit <= subjectModelList.size();
                                    // Paths are filled before saveBooks so the stored rows already
                                    // carry the base PDF path.
                                    addBaseUrlOnList(subjectModelList, imagePath, pdfPath);
                                    DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                    databaseHelper.callDBFunction(() -> {
                                        databaseHelper.saveBooks(subjectModelList, categoryId);
                                        // A null callback skips only the notification; the books
                                        // are still saved.
                                        if (callback != null) {
                                            callback.onCustomResponse(true, "Success", isStillLoading);
                                        }
                                        return null;
                                    });
                                    return null;
                                });
                            } else {
                                callback.onCustomResponse(false, "", false);
                            }
                        } else {
                            callback.onCustomResponse(false, "", false);
                        }
                    } catch (JSONException e) {
                        // A malformed JSON envelope is printed and reported as a plain failure
                        // with an empty message.
                        e.printStackTrace();
                        callback.onCustomResponse(false, "", false);
                    }
                } else {
                    callback.onCustomResponse(false, "", false);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                callback.onRetry(retry);
            }

            @Override
            public void onError(int statusCode, @NonNull Throwable error) {
                ConfigNetworkCallbacks.handleError(this, statusCode, error);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                ConfigNetworkCallbacks.handleFailure(this, call, t);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                ConfigNetworkCallbacks.handleResponse(this, call, response);
            }
        });
    }

    /**
     * Fetches daily updates for the ids passed in color after maxId, records the first item's id
     * and the URL prefix in AppPreferences, then hands the list to insertUpdateArticles.
     */
    public static void fetchDailyUpdates(String color, int maxId,
                                         OnCustomResponse onCustomResponse, Context context) {
        Map<String, String> params = new HashMap<>();
        // The color argument is sent unchanged under "ids"; appending "" turns a null into the
        // text "null".
        params.put("ids", color + "");
        params.put("max_content_id", maxId + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host",
                "get-ncrt-daily-updates-v4", params,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String response) {
                        if (success && !SupportUtil.isEmptyOrNull(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                                    // limit_count drives load-more: insertUpdateArticles compares
                                    // it with the list size, and a missing key reads as 0.
                                    int limit = jsonObject.optInt("limit_count");
                                    // Stored as given; a reply without update_pre_url stores an
                                    // empty string.
                                    String urlPrefix = jsonObject.optString("update_pre_url");

                                    List<DailyUpdatesModel> dailyUpdatesList =
                                            GsonParser.getGson().fromJson(jsonObject.optString("data"),
                                                    new TypeToken<List<DailyUpdatesModel>>() {
                                                    }.getType());
                                    if (dailyUpdatesList != null &&
                                            dailyUpdatesList.size() > 0) {
                                        // The first item's id is stored as the max id, so the
                                        // stored value depends on the order in which the server
                                        // lists the updates.
                                        AppPreferences.setMaxIdDailyUpdate(context, dailyUpdatesList.get(0).getId());
                                        AppPreferences.setUrlPrefixUpdateSlug(context, urlPrefix);
                                        // Both preferences are written before the save starts, so
                                        // they change even if the later save throws.
                                        insertUpdateArticles(dailyUpdatesList, limit, onCustomResponse);
                                    } else {
                                        onCustomResponse.onCustomResponse(false, "");
                                    }
                                } else {
                                    onCustomResponse.onCustomResponse(false, "");
                                }
                            } catch (JsonSyntaxException e) {
                                // Gson throws JsonSyntaxException for a malformed data array and
                                // org.json throws JSONException for a malformed envelope; both end
                                // in a plain failure.
                                e.printStackTrace();
                                onCustomResponse.onCustomResponse(false, "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        } else {
                            onCustomResponse.onCustomResponse(false, "");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                        onCustomResponse.onRetry(retry);
                    }

                    @Override
                    public void onError(int statusCode, @NonNull Throwable error) {
                        ConfigNetworkCallbacks.handleError(this, statusCode, error);
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                        ConfigNetworkCallbacks.handleFailure(this, call, t);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                        ConfigNetworkCallbacks.handleResponse(this, call, response);
                    }
                });
    }

    /**
     * Saves daily updates inside a TaskRunner task and then reports success, flagging the end of
     * paging when fewer items than limit arrived.
     */
    public static void insertUpdateArticles(List<DailyUpdatesModel> updatesModels, final int limit,
                                            final OnCustomResponse onCustomResponse) {
        TaskRunner.getInstance().executeAsync(() -> {
            try {
                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                databaseHelper.callDBFunction(() -> {
                    databaseHelper.saveDailyUpdates(updatesModels);
                    return null;
                });
            } catch (Exception e) {
                // A save exception is printed and kept inside the task, so the task returns
                // normally and the report below still sends true.
                e.printStackTrace();
            }
            // The completion sends "load_more_false" when size is below limit: limit 20 with 12
            // items gives "load_more_false", 20 items give an empty message, and a limit of 0
            // never produces it.
            return null;
        }, next -> onCustomResponse.onCustomResponse(true, updatesModels.size() < limit ? "load_more_false" : ""));
    }

    /**
     * Fetches home content for a category after max_content_id and stores it in one of two tables
     * chosen by server_id.
     */
    public static void fetchHomeQuotes(final int server_id, final int max_content_id, final OnCustomResponse onCustomResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("id", server_id + "");
        params.put("max_content_id", max_content_id + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-next-content-by-cat-id", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, @Nullable String response) {
                if (success && !SupportUtil.isEmptyOrNull(response)) {
                    parseConfigData(response, new TypeToken<List<HomeModel>>() {
                    }.getType(), new ParserConfigDataSimple<List<HomeModel>>() {
                        @Override
                        public void onFailure(Exception exception) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(@NonNull List<HomeModel> contentList) {
                            // An empty parsed list is reported as failure and nothing is written.
                            if (contentList.size() > 0) {
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        // server_id 9 writes through saveMainQuotes; every other
                                        // id writes through saveImportantInfo.
                                        if (server_id == 9) {
                                            databaseHelper.saveMainQuotes(contentList);
                                        } else {
                                            databaseHelper.saveImportantInfo(contentList);
                                        }
                                        // Success is reported from inside the DB function, after
                                        // the save has returned.
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                onCustomResponse.onRetry(retry);
            }

            @Override
            public void onError(int statusCode, @NonNull Throwable error) {
                ConfigNetworkCallbacks.handleError(this, statusCode, error);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                ConfigNetworkCallbacks.handleFailure(this, call, t);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                ConfigNetworkCallbacks.handleResponse(this, call, response);
            }
        });
    }

    /**
     * Refreshes the stored subjects of a category from the subcategory-titles endpoint and reports
     * only success or failure.
     */
    public static void fetchSubjectTitle(final int server_id, final OnCustomResponse onCustomResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("id", server_id + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-sub-cats-titles-with-ids-v2", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, @Nullable String response) {
                if (success && !SupportUtil.isEmptyOrNull(response)) {
                    parseConfigData(response, new TypeToken<List<SubjectModel>>() {
                    }.getType(), new ParserConfigDataSimple<List<SubjectModel>>() {
                        @Override
                        public void onFailure(Exception exception) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(@NonNull List<SubjectModel> contentList) {
                            if (contentList.size() > 0) {
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        // Inside one DB function, deleteExtraCategory runs with
                                        // the new list before saveSubjects writes it; an empty
                                        // reply never reaches this point, so the stored subjects
                                        // stay as they were when the server sends none.
                                        databaseHelper.deleteExtraCategory(contentList, server_id, BaseDatabaseHelper.DataType.SUBJECT);
                                        databaseHelper.saveSubjects(contentList, server_id);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                onCustomResponse.onRetry(retry);
            }

            @Override
            public void onError(int statusCode, @NonNull Throwable error) {
                ConfigNetworkCallbacks.handleError(this, statusCode, error);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                ConfigNetworkCallbacks.handleFailure(this, call, t);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                ConfigNetworkCallbacks.handleResponse(this, call, response);
            }
        });
    }

    /**
     * Uses the same endpoint as getTestListMCQ, but reads the reply as SubjectModel books and
     * saves them under server_id.
     */
    public static void fetchMiscellaneousPdfName(final int server_id, final int maxContentId,
                                                 final OnCustomResponse onCustomResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("id", server_id + "");
        params.put("max_content_id", maxContentId + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-ncert-unique-title-by-cat-id", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String response) {
                if (success && !SupportUtil.isEmptyOrNull(response)) {
                    parseConfigData(response, new TypeToken<List<SubjectModel>>() {
                    }.getType(), new ParserConfigDataSimple<List<SubjectModel>>() {
                        @Override
                        public void onFailure(Exception exception) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(@NonNull List<SubjectModel> contentList) {
                            if (contentList.size() > 0) {
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        // Unlike fetchBooksPdfName, these books are saved without
                                        // filling in a base PDF path.
                                        databaseHelper.saveBooks(contentList, server_id);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                onCustomResponse.onRetry(retry);
            }

            @Override
            public void onError(int statusCode, @NonNull Throwable error) {
                ConfigNetworkCallbacks.handleError(this, statusCode, error);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                ConfigNetworkCallbacks.handleFailure(this, call, t);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                ConfigNetworkCallbacks.handleResponse(this, call, response);
            }
        });
    }

    /**
     * Sends a request for content ids and subcategory ids of a category; nothing is returned to
     * the caller, and the reply goes to a PlainNetworkAdapter.
     */
    public static void fetchHomeLatestIds(int server_id, int subCatIds, int minDate) {
        Map<String, String> params = new HashMap<>();
        params.put("id", server_id + "");
        // subCatIds is sent under the max_content_id key.
        params.put("max_content_id", subCatIds + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-content-id-and-subcat-ids-by-cat-id", params, new PlainNetworkAdapter());
    }

    /**
     * Fetches articles for several product ids in one request; the reply goes to a
     * HomeArticleArrayCallback holding the caller's listener.
     */
    public static void fetchHomeArticleArrayId(String[] server_id, final OnCustomResponse onCustomResponse) {
        Map<String, String> params = new HashMap<>();
        // Arrays.toString formats the ids as a bracketed list, so {"12", "15"} is sent as "[12,
        // 15]" and a null array as "null".
        params.put("id_array", Arrays.toString(server_id) + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-content-by-product-ids-array", params,
                new HomeArticleArrayCallback(onCustomResponse));
    }

    /**
     * Asks the host_fastresult service for the boards under one parent category; the reply goes to
     * a BoardsCallback with the caller's callback.
     */
    public static void fetchBoards(int categoryId, @NonNull final Response.Callback<List<Boards>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", categoryId + "");

        AppComponent.getInstance().getConfigManager().getData(0,
                "host_fastresult",
                "get-sub-categories-by-category-id", params,
                new BoardsCallback(callback));
    }

    /**
     * Fetches the result data of one board category from host_fastresult; the callback receives a
     * single ResultDataModel rather than a list.
     */
    public static void getBoardContentByCategoryId(int categoryId,
                                                   @NonNull final Response.Callback<ResultDataModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", categoryId + "");

        AppComponent.getInstance().getConfigManager().getData(0, "host_fastresult",
                "get-result-by-category-id", params,
                new CallbackNetworkAdapter(callback));
    }

    /**
     * Fetches content by category id and, when statistics are enabled, uploads pending view
     * statistics with the same request.
     */
    public static void fetchDailyUpdatesID(Context context, final int categoryId, String statsJsonString,
                                           final OnCustomResponse onCustomResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("id", categoryId + "");
        // Stats are attached only when statistics are enabled and the JSON text is non-empty;
        // otherwise the request carries just the id.
        if (ConfigPreferences.isEnableStatistics(context) && !TextUtils.isEmpty(statsJsonString)) {
            params.put("data_view_stats", statsJsonString);
        }
        // The stats string is logged whether or not it is attached to the request.
        com.config.util.Logger.stats("get-content-by-id", statsJsonString);
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-content-by-id",
                params, true,
                new DailyUpdatesIdCallback(context, onCustomResponse));
    }

    /**
     * Calls the same endpoint as fetchDailyUpdatesID but without statistics, handing the reply to
     * a ContentByIdCallback.
     */
    public static void fetchContentImportantID(int categoryId, final OnCustomResponse onCustomResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("id", categoryId + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host", "get-content-by-id", params,
                new ContentByIdCallback(onCustomResponse));
    }

    /**
     * Fetches daily updates for one category after maxContentId, passing the context on with the
     * listener.
     */
    public static void fetchDailyUpdatesByCat(int categoryId, final int maxContentId,
                                              final OnCustomResponse onCustomResponse, Context context) {
        Map<String, String> params = new HashMap<>();
        // A single id is sent under the array key as plain text, so 7 goes out as "7".
        params.put("ids_array", categoryId + "");
        params.put("max_content_id", maxContentId + "");
        AppComponent.getInstance().getConfigManager().getData(0, "translater_host",
                "get-ncrt-daily-updates-by-ids-array", params,
                new CustomResponseNetworkAdapter(context, onCustomResponse));
    }

    /**
     * Public entry for parsing a boards reply from outside the class; it only forwards to
     * parseBoardsResponse.
     */
    public static void handleBoardsResponse(final Response.Callback<List<Boards>> callback, boolean success, String response) {
        parseBoardsResponse(callback, success, response);
    }

    private static void parseBoardsResponse(
            final Response.Callback<List<Boards>> callback, boolean success, String response) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<Boards>>() {
            }.getType(), new ParserConfigDataSimple<List<Boards>>() {
                @Override
                public void onFailure(Exception exception) {
                    callback.onFailure(exception);
                }

                @Override
                public void onSuccess(@NonNull List<Boards> model) {
                    callback.onSuccess(model);
                }
            });
        } else {
            // An unsuccessful call or empty body becomes a "No data" exception, as in the other
            // callback-style parsers.
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Parses a daily-updates list, stores the first item's id as the max id and saves the list;
     * every message it sends is empty.
     */
    private static void parseDailyUpdatesByCatResponse(Context context, final OnCustomResponse onCustomResponse,
                                                       boolean success, String response) {
        // Parsing JSON
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<DailyUpdatesModel>>() {
                    }.getType(),
                    new ParserConfigDataSimple<List<DailyUpdatesModel>>() {
                        @Override
                        public void onFailure(Exception exception) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(@NonNull List<DailyUpdatesModel> contentList) {
                            if (contentList.size() > 0) {
                                // Recorded before the database work is queued, so the max id
                                // changes even if the save later fails.
                                AppPreferences.setMaxIdDailyUpdate(context,
                                        contentList.get(0).getId());
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        databaseHelper.saveDailyUpdates(contentList);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Public entry that forwards to parseDailyUpdatesByCatResponse.
     */
    public static void handleDailyUpdatesByCatResponse(Context context, final OnCustomResponse onCustomResponse,
                                                       boolean success, String response) {
        parseDailyUpdatesByCatResponse(context, onCustomResponse, success, response);
    }

    /**
     * Public entry that forwards to parseDailyUpdatesIdResponse.
     */
    public static void handleDailyUpdatesIdResponse(Context context, final OnCustomResponse onCustomResponse,
                                                    boolean success, String response) {
        parseDailyUpdatesIdResponse(context, onCustomResponse, success, response);
    }

    private static void parseDailyUpdatesIdResponse(Context context, final OnCustomResponse onCustomResponse,
                                                    boolean success, String response) {
        // Pending article statistics are cleared before the reply is inspected, so they are
        // cleared on failure as well as on success.
        ArticleStatsCreator.clear(context);
        // Parsing JSON
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            // Uses the parseConfigData form that reads the list from the "data" key and also
            // supplies a package name and image path, which this parser does not use.
            parseConfigData(response, "data",
                    new TypeToken<List<DailyUpdatesModel>>() {
                    }.getType(),
                    new ParserConfigData<List<DailyUpdatesModel>>() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(@NonNull List<DailyUpdatesModel> contentList,
                                              String packageName, String imagePath) {
                            // Unlike the by-category parser, this one leaves the stored max
                            // daily-update id unchanged.
                            if (contentList.size() > 0) {
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(() -> {
                                            databaseHelper.saveDailyUpdates(contentList);
                                            onCustomResponse.onCustomResponse(true, "");
                                            return null;
                                        }
                                );
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Parses the HomeModel list returned for an id array and saves it as main quotes; empty lists
     * and parse errors report failure.
     */
    private static void parseHomeArticleArrayResponse(final OnCustomResponse onCustomResponse,
                                                      boolean success, String response) {
        // Parsing JSON
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<HomeModel>>() {
                    }.getType(),
                    new ParserConfigDataSimple<List<HomeModel>>() {
                        @Override
                        public void onFailure(Exception exception) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(@NonNull List<HomeModel> contentList) {
                            if (contentList.size() > 0) {
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        databaseHelper.saveMainQuotes(contentList);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Public entry with no callback; its results reach only the database.
     */
    public static void handleHomeLatestIdsResponse(boolean success, String response) {
        parseHomeLatestIdsResponse(success, response);
    }

    /**
     * Parses AllIds entries and stores them with insertMainQuoteIds; an unsuccessful call, a parse
     * error or an empty list ends with nothing written and nothing reported.
     */
    private static void parseHomeLatestIdsResponse(boolean success, String response) {
        // Parsing JSON
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<AllIds>>() {
                    }.getType(),
                    new ParserConfigDataSimple<List<AllIds>>() {
                        @Override
                        public void onSuccess(@NonNull List<AllIds> contentList) {
                            if (contentList != null && contentList.size() > 0) {
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        databaseHelper.insertMainQuoteIds(contentList);
                                        return null;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {

                        }
                    });
        }
    }

    /**
     * Public entry that forwards to parseHomeArticleArrayResponse.
     */
    public static void handleHomeArticleArrayResponse(final OnCustomResponse onCustomResponse, boolean success, String response) {
        parseHomeArticleArrayResponse(onCustomResponse, success, response);
    }

    /**
     * Public entry that forwards to parseContentImportantIdResponse.
     */
    public static void handleContentImportantIdResponse(final OnCustomResponse onCustomResponse, boolean success, String response) {
        parseContentImportantIdResponse(onCustomResponse, success, response);
    }

    /**
     * Parses HomeModel items, saves them as important info and reports success with the first
     * item's description.
     */
    private static void parseContentImportantIdResponse(final OnCustomResponse onCustomResponse,
                                                        boolean success, String response) {
        // Parsing JSON
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<HomeModel>>() {
                    }.getType(),
                    new ParserConfigDataSimple<List<HomeModel>>() {
                        @Override
                        public void onFailure(Exception exception) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(@NonNull List<HomeModel> contentList) {
                            if (contentList.size() > 0) {
                                DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
                                databaseHelper.callDBFunction(() -> {
                                    databaseHelper.saveImportantInfo(contentList);
                                    // The success message is the first item's description instead
                                    // of an empty string.
                                    onCustomResponse.onCustomResponse(true,
                                            contentList.get(0).getDescription());
                                    return null;
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Public entry that forwards to parseBoardContentResponse.
     */
    public static void handleBoardContentResponse(final Response.Callback<ResultDataModel> callback, boolean success, String response) {
        parseBoardContentResponse(callback, success, response);
    }

    /**
     * Parses the reply as one ResultDataModel object rather than a list and passes it through
     * unchanged.
     */
    private static void parseBoardContentResponse(
            final Response.Callback<ResultDataModel> callback, boolean success, String response) {
        // Parsing JSON
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<ResultDataModel>() {
            }.getType(), new ParserConfigDataSimple<ResultDataModel>() {
                @Override
                public void onFailure(Exception exception) {
                    callback.onFailure(exception);
                }

                @Override
                public void onSuccess(@NonNull ResultDataModel model) {
                    callback.onSuccess(model);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Loads one category by id, cache first, and returns a single model; resetting the flag lets
     * this call reach the server once.
     */
    public void getCategoryDataById(final String groupName, final int server_id, final Response.Callback<ClassModel> callback) {
        isFirstHitCategoryById = true;
        // Starts with no image path and no draft list, so the first task run works from the
        // database alone.
        getCategoryDataByIdFromCache(groupName, server_id, null, null, callback);
    }

    /**
     * Runs TaskGetSubCatTree for the id; the server reply later comes back through this same
     * method as draftList, and only the first model of the result is returned.
     */
    private void getCategoryDataByIdFromCache(final String from, final int server_id,
                                              @Nullable String imagePath,
                                              @Nullable ArrayList<ClassModel> draftList,
                                              final Response.Callback<ClassModel> callback) {
        (new TaskGetSubCatTree(isFirstHitCategoryById, AppComponent.getInstance().getDatabaseHelper(), imagePath, draftList, server_id,
                false,
                new AppCallback.SubCatCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        callback.onFailure(exception);
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassModel> classModels, ClassModel classModel) {
                        // A null or empty result produces no callback at all, neither success nor
                        // failure.
                        if (classModels != null && classModels.size() > 0) {
                            callback.onSuccess(classModels.get(0));
                        }
                    }

                    @Override
                    public void onDataRefreshFromServer(boolean isCalled) {
                        // Every refresh request goes to the server method, which does nothing once
                        // the flag has been cleared.
                        getCategoryDataByIdFromServer(from, server_id, callback);
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        // Retries use the interface's default onRetry, not the caller's callback.
                        AppCallback.SubCatCallback.super.onRetry(retry);
                    }
                })).execute();
    }

    /**
     * Requests the category from the host named by from; the whole body is parsed as one
     * ClassModel, not a data envelope.
     */
    private void getCategoryDataByIdFromServer(final String from, final int server_id,
                                               final Response.Callback<ClassModel> callback) {
        if (isFirstHitCategoryById) {
            // Cleared before the request so a refresh request from the re-run cache task cannot
            // start another call.
            isFirstHitCategoryById = false;
            Map<String, String> params = new HashMap<>(1);
            params.put("category_id", server_id + "");

            AppComponent.getInstance().getConfigManager()
                    .getData(0, from,
                            "get-category-data-by-id", params, new ConfigManager.OnNetworkCall() {
                                @Override
                                public void onComplete(boolean success, String response) {
                                    try {
                                        if (success && !SupportUtil.isEmptyOrNull(response)) {
                                            ClassModel classModel = ConfigManager.getGson().fromJson(
                                                    response, new TypeToken<ClassModel>() {
                                                    }.getType());
                                            ArrayList<ClassModel> childList = null;
                                            if (classModel != null) {
                                                childList = new ArrayList<>();
                                                // The model gets isActive 5 before being wrapped as
                                                // a one-item draft list.
                                                classModel.setIsActive(5);
                                                childList.add(classModel);
                                            }

                                            if (childList != null) {
                                                // The parsed model goes back through the cache path
                                                // as a draft list, so server data passes through the
                                                // same task as local data.
                                                getCategoryDataByIdFromCache(from, server_id, null,
                                                        childList, callback);
                                            } else {
                                                callback.onFailure(new Exception("No Data"));
                                            }
                                        } else {
                                            callback.onFailure(new Exception("No data"));
                                        }
                                    } catch (JsonSyntaxException e) {
                                        // Gson errors are printed and reported as a generic "No
                                        // Data" failure; the original exception is not passed on.
                                        e.printStackTrace();
                                        callback.onFailure(new Exception("No Data"));
                                    }
                                }

                                @Override
                                public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                                    callback.onRetry(retry);
                                }

                                @Override
                                public void onError(int statusCode, @NonNull Throwable error) {
                                    ConfigNetworkCallbacks.handleError(this, statusCode, error);
                                }

                                @Override
                                public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                                    ConfigNetworkCallbacks.handleFailure(this, call, t);
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                                    ConfigNetworkCallbacks.handleResponse(this, call, response);
                                }
                            });
        }
    }

    /**
     * Overload that always uses the standard subcategory-tree endpoint.
     */
    public void getSubCategoriesTree(final String from, final int category_id,
                                     AppCallback.SubCatCallback callback) {
        getSubCategoriesTree(from, category_id, false, callback);
    }

    /**
     * Loads a category's subcategory tree cache first; isMappingCategory picks the endpoint used
     * if the server is consulted.
     */
    public void getSubCategoriesTree(final String from, final int category_id,
                                     boolean isMappingCategory,
                                     AppCallback.SubCatCallback callback) {
        isFirstHitCategory = true;
        getDataFromCache(from, category_id, null, null, isMappingCategory, callback);
    }

    /**
     * Uses the app's own package name as the package whose home page is loaded.
     */
    public void getHomeData(Response.Callback<Boolean> callback) {
        getHomeData(context.getPackageName(), callback);
    }

    /**
     * Downloads the home-page JSON for a package and stores it as a raw string in SharedPrefUtil;
     * the callback only receives true.
     */
    public void getHomeData(final String package_name, final Response.Callback<Boolean> callback) {
        // Connectivity is checked before any request, so offline callers get an immediate failure.
        if (ConfigUtil.isConnected(context)) {
            Map<String, String> params = new HashMap<>(1);
            params.put("package_id", package_name);
            params.put("application_id", package_name);
            // version_number is read from the version_home_page string resource on each call.
            String versionNumber = AppComponent.getAppContext().getResources().getString(R.string.version_home_page);
            params.put("version_number", versionNumber);

            AppComponent.getInstance().getConfigManager().getData(0, "translater_host",
                    "get-homepage-json-by-package-id", params,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            try {
                                if (success && !SupportUtil.isEmptyOrNull(response)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (!SupportUtil.isEmptyOrNull(jsonObject.optString("home_json"))) {
                                        // Stored without parsing; a missing or empty home_json is
                                        // a failure and leaves the stored value as it was.
                                        SharedPrefUtil.setHomeListJson(jsonObject.optString("home_json"));
                                        callback.onSuccess(true);
                                    } else {
                                        callback.onFailure(new Exception("No Data"));
                                    }
                                } else {
                                    callback.onFailure(new Exception("No internet connection."));
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                            callback.onRetry(retry);
                        }

                        @Override
                        public void onError(int statusCode, @NonNull Throwable error) {
                            ConfigNetworkCallbacks.handleError(this, statusCode, error);
                        }

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                            ConfigNetworkCallbacks.handleFailure(this, call, t);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                            ConfigNetworkCallbacks.handleResponse(this, call, response);
                        }
                    });
        } else {
            // Offline failure message; no request is queued.
            callback.onFailure(new Exception("No Internet Connection"));
        }
    }

    /**
     * Same cache-first pattern as getCategoryDataByIdFromCache, except every result is passed
     * through as is, including empty lists.
     */
    private void getDataFromCache(final String from, final int category_id,
                                  @Nullable String imagePath,
                                  @Nullable ArrayList<ClassModel> draftList, boolean isMappingCategory,
                                  final AppCallback.SubCatCallback callback) {
        (new TaskGetSubCatTree(isFirstHitCategory, AppComponent.getInstance().getDatabaseHelper(), imagePath, draftList, category_id,
                true,
                new AppCallback.SubCatCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        callback.onFailure(exception);
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassModel> classModels, ClassModel classModel) {
                        callback.onSuccess(classModels, classModel);
                    }

                    @Override
                    public void onDataRefreshFromServer(boolean isCalled) {
                        // isMappingCategory is carried through so the server call keeps the
                        // caller's endpoint choice.
                        getDataFromServer(from, category_id, isMappingCategory, callback);
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        AppCallback.SubCatCallback.super.onRetry(retry);
                    }
                })).execute();
    }

    /**
     * Requests child categories and feeds them back into the cache task as a draft list together
     * with the reply's image path.
     */
    private void getDataFromServer(final String from, final int category_id,
                                   boolean isMappingCategory,
                                   final AppCallback.SubCatCallback callback) {
        if (isFirstHitCategory) {
            isFirstHitCategory = false;
            Map<String, String> params = new HashMap<>(1);
            params.put("id", category_id + "");
            // The same id is sent as both id and parent_id, with children_level fixed at "1".
            params.put("parent_id", category_id + "");
            params.put("children_level", "1");

            String api = isMappingCategory
                    ? "get-mapping-categories" : "get-subcategories-tree-v2";
            AppComponent.getInstance().getConfigManager()
                    .getData(0, from, api, params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (!SupportUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                                        String imagePath = jsonObject.optString("image_path");
                                        // Gson builds an ArrayList for a List type, which is why
                                        // the result can be assigned to an ArrayList here.
                                        ArrayList<ClassModel> childList = ConfigManager.getGson().fromJson(
                                                jsonObject.optString("data"),
                                                new TypeToken<List<ClassModel>>() {
                                                }.getType());

                                        if (childList != null && childList.size() > 0) {
                                            // The second cache run sees isFirstHitCategory as
                                            // false, so any further refresh request stops in this
                                            // method.
                                            getDataFromCache(from, category_id, imagePath,
                                                    childList, isMappingCategory, callback);
                                        } else {
                                            callback.onFailure(new Exception("No Data"));
                                        }
                                    } else {
                                        callback.onFailure(new Exception("No Data"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                }
                            } else {
                                // Any unsuccessful call or empty body is reported with this
                                // connection message.
                                callback.onFailure(new Exception("No internet connection."));
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                            callback.onRetry(retry);
                        }

                        @Override
                        public void onError(int statusCode, @NonNull Throwable error) {
                            ConfigNetworkCallbacks.handleError(this, statusCode, error);
                        }

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                            ConfigNetworkCallbacks.handleFailure(this, call, t);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                            ConfigNetworkCallbacks.handleResponse(this, call, response);
                        }
                    });
        }
    }

    /**
     * Saves the user's category preferences locally when no device id is given,
     * otherwise sends them to the server and saves them locally on success.
     */
    public void saveUserPreferences(final String deviceId, final String categoryIds,
                                    final List<ClassModel> courseBeanList,
                                    final Response.Callback<Boolean> callback) {
        // An empty or null device id skips the network: the preference is saved locally and
        // success is reported at once, without setting the synced flag.
        if (TextUtils.isEmpty(deviceId)) {
            UserPreferenceManager.saveUserPreference(context, categoryIds);
            // A null list saves only the category id string.
            if (courseBeanList != null) {
                ListMaintainer.saveList(context, "UserPreference", courseBeanList);
            }
            callback.onSuccess(true);
        } else if (ConfigUtil.isConnected(context)) {
            // Reached only with a device id and a connection; the device id is sent as firebase_id
            // along with the package name and category ids.
            Map<String, String> params = new HashMap<>(3);
            params.put("package_id", context.getPackageName());
            params.put("firebase_id", deviceId);
            params.put("category_ids_json", categoryIds);
            AppComponent.getInstance().getConfigManager().getData(1, "host_preferences",
                    "save-user-preferences", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            try {
                                if (success && !SupportUtil.isEmptyOrNull(response)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A missing or false success field counts as failure, and
                                    // nothing is saved locally.
                                    if (jsonObject.optBoolean("success", false)) {
                                        UserPreferenceManager.saveUserPreference(context, categoryIds);
                                        // Marks the preference as synced; the offline branch never
                                        // sets this.
                                        UserPreferenceManager.setUserPreferenceSyncToServer(context, true);
                                        if (courseBeanList != null) {
                                            ListMaintainer.saveList(context,
                                                    "UserPreference",
                                                    courseBeanList);
                                        }
                                        callback.onSuccess(true);
                                    } else {
                                        callback.onFailure(new Exception("Error, please try later."));
                                    }
                                } else {
                                    callback.onFailure(new Exception("No internet connection."));
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                            }
                        }

                        @Override
                        public void onError(int statusCode, @NonNull Throwable error) {
                            ConfigNetworkCallbacks.handleError(this, statusCode, error);
                        }

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                            ConfigNetworkCallbacks.handleFailure(this, call, t);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                            ConfigNetworkCallbacks.handleResponse(this, call, response);
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                            // Retries go to ConfigNetworkCallbacks.handleRetry rather than to the
                            // caller's callback.
                            ConfigNetworkCallbacks.handleRetry(this, retry, error);
                        }
                    });
        } else {
            callback.onFailure(new Exception("No Internet Connection"));
        }
    }

    /**
     * Runs TaskGetSubCatTreeByIds for the ids in name together with the optional book list; only
     * non-empty results reach the caller.
     */
    private void getSubCategoriesTreeByIdsArrayCache(final String from, final String name,
                                                     @Nullable String imagePath,
                                                     @Nullable ArrayList<ClassModel> draftList,
                                                     @Nullable final ArrayList<ClassModel> bookList,
                                                     final Response.Callback<ArrayList<ClassModel>> callback) {

        (new TaskGetSubCatTreeByIds(isFirstHitCategoryArray, AppComponent.getInstance().getDatabaseHelper(), imagePath,
                draftList, name, true, bookList,
                new AppCallback.SubCatCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        callback.onFailure(exception);
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassModel> classModels, ClassModel classModel) {
                        // An empty or null result produces no callback.
                        if (classModels != null && classModels.size() > 0) {
                            callback.onSuccess(classModels);
                        }
                    }

                    @Override
                    public void onDataRefreshFromServer(boolean isCalled) {
                        // bookList is passed along so the re-run after the server reply gets it
                        // too.
                        getSubCategoriesTreeByIdsArrayServer(from, name, bookList, callback);
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        AppCallback.SubCatCallback.super.onRetry(retry);
                    }
                })).execute();
    }

    /**
     * Fetches mapping subcategories for the ids in name and feeds them back into the cache task.
     */
    private void getSubCategoriesTreeByIdsArrayServer(final String from, final String name,
                                                      @Nullable final ArrayList<ClassModel> bookList,
                                                      final Response.Callback<ArrayList<ClassModel>> callback) {
        if (isFirstHitCategoryArray) {
            isFirstHitCategoryArray = false;
            Map<String, String> params = new HashMap<>(1);
            params.put("category_ids", name + "");
            // name is sent as category_ids unchanged, and max_id is fixed at "0".
            params.put("max_id", "0");
            AppComponent.getInstance().getConfigManager().getData(0, from,
                    "get-subcategories-by-cat-ids-array", params,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (!SupportUtil.isEmptyOrNull(
                                            jsonObject.optString("mapping_sub_categories"))) {
                                        // This endpoint keys its list as mapping_sub_categories
                                        // and its image path as whiteboard_image_path, unlike the
                                        // data and image_path keys of the tree endpoint.
                                        String imagePath = jsonObject.optString("whiteboard_image_path");

                                        ArrayList<ClassModel> childList = ConfigManager.getGson().fromJson(
                                                jsonObject.optString("mapping_sub_categories"),
                                                new TypeToken<List<ClassModel>>() {
                                                }.getType());
                                        if (childList != null && childList.size() > 0) {
                                            // Re-enters the cache path with the flag already
                                            // cleared, so no second request is made.
                                            getSubCategoriesTreeByIdsArrayCache(from, name, imagePath, childList, bookList, callback);
                                        } else {
                                            callback.onFailure(new Exception("No Data"));
                                        }
                                    } else {
                                        callback.onFailure(new Exception("No Data"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                }
                            } else {
                                callback.onFailure(new Exception("No internet connection."));
                            }
                        }

                        @Override
                        public void onError(int statusCode, @NonNull Throwable error) {
                            ConfigNetworkCallbacks.handleError(this, statusCode, error);
                        }

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                            ConfigNetworkCallbacks.handleFailure(this, call, t);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
                            ConfigNetworkCallbacks.handleResponse(this, call, response);
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, @NonNull Throwable error) {
                            ConfigNetworkCallbacks.handleRetry(this, retry, error);
                        }
                    });
        }
    }

    /**
     * Public entry for loading subcategories of several categories; classModelList travels through
     * both cache runs as bookList.
     */
    public void getSubCategoriesTreeByIdsArray(String from, String name,
                                               ArrayList<ClassModel> classModelList,
                                               Response.Callback<ArrayList<ClassModel>> callback) {
        isFirstHitCategoryArray = true;
        getSubCategoriesTreeByIdsArrayCache(from, name, null, null,
                classModelList, callback);
    }


    /**
     * Listener for the static content fetches: the two-argument method reports success and a
     * message, while the other two methods are optional no-op defaults.
     */
    public interface OnCustomResponse {
        /**
         * In this class, true is sent only after the save step has run, and the message is empty
         * apart from "load_more_false" and the important-info description.
         */
        void onCustomResponse(boolean isNetworkLoaded, String message);

        /**
         * Only fetchBooksPdfName calls this form, and its default does nothing, so a listener must
         * override it to see book results at all.
         */
        default void onCustomResponse(boolean isNetworkLoaded, String message, boolean isStillLoading) {
        }

        /**
         * By default retries are ignored; without an override, retry offers from these requests go
         * nowhere.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }
    }
}
