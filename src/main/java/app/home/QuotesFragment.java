/*
 * Shows quotes in a vertical RecyclerView filled from the local database, and asks the server for
 * more through NetworkUtil. On view creation it reads the stored quotes in the background, and it
 * makes a server request only when the preferences show no quote hit recorded for today. Server
 * results come back through onCustomResponse, which re-reads the database into the shared quotes
 * list and records the hit. The first successful response after creation or after load-more also
 * starts a second fetch keyed on the database's first quote id.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.QuoteAdapter;
import app.database.DatabaseHelper;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.ResponseHandler;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

/**
 * List of quotes. It loads cached quotes from the database first and fetches more from
 * the network only when needed, reporting scroll direction to the host activity.
 */
public class QuotesFragment extends Fragment implements NetworkUtil.OnCustomResponse, QuoteAdapter.LoadMoreListener {
    private RecyclerView.Adapter adapter;
    /**
     * This list is the instance handed to QuoteAdapter and is only cleared and refilled, never
     * reassigned, so the adapter always reads the current contents.
     */
    private ArrayList<QuoteData> quotes = new ArrayList<>();
    private Activity activity;
    private View rootView;
    private View noDataView;
    /**
     * While true, the next successful onCustomResponse starts one extra fetch. Every response
     * clears it, and onCustomLoadMore sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * Set to false only by loadQuotes when the device is offline and never set back to true.
     * fetchDataFromDB reads it to decide whether an empty result shows the no-data view.
     */
    private Boolean connectionAvailable = true;
    private Response.SlideListener slideListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Scroll callbacks reach the host only if it implements SlideListener; otherwise
        // slideListener stays null and the scroll listener skips both calls.
        if (context instanceof Response.SlideListener) {
            slideListener = (Response.SlideListener) context;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_ncert_quotes, container, false);
        // Must be set before initView and loadQuotes, because both do nothing while activity is
        // null.
        activity = getActivity();
        initView(view);
        fetchDataFromDB();
        // When today's hit is already recorded, the screen shows only what the database holds. The
        // large constant is passed as recent_id unchanged.
        if (!AppPreferences.isTodateQuoteHit(activity))
            loadQuotes(+999999999);
        return view;
    }

    private void initView(View view) {
        if (activity != null) {
            rootView = view;
            noDataView = view.findViewById(com.midanix.R.id.ll_no_data);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new QuoteAdapter(activity, quotes, this);
            recyclerView.setAdapter(adapter);
            // A positive dy reports slide-down and anything else reports slide-up.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (dy > 0) {
                        if (slideListener != null)
                            slideListener.onSlideDown();

                    } else {
                        if (slideListener != null)
                            slideListener.onSlideUp();

                    }
                }
            });

        }
    }

    private void loadQuotes(int recent_id) {
        if (activity != null) {
            if (AppNetworkStatus.getInstance(activity).isOnline()) {
                // The result comes back through this fragment's onCustomResponse or onRetry
                // callbacks.
                NetworkUtil.fetchHomeQuotes(9, recent_id, this);
            } else {
                // Recording the offline state lets an empty database load show the no-data view
                // instead of a blank list.
                connectionAvailable = false;
                SupportUtil.customToast(activity, "Check Internet connection to Download Files");
            }
        }
    }


    public void fetchDataFromDB() {
        // The background task fills this separate list, and the shared quotes list changes only in
        // onComplete. Because loaded starts as a copy of quotes, whatever database.loadQuotes
        // leaves in it becomes the whole new list.
        final ArrayList<QuoteData> loaded = new ArrayList<>(quotes);
        TaskRunner.getInstance().executeAsync(
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        final DatabaseHelper database = AppComponent.getInstance().getDatabase();
                        database.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                database.loadQuotes(loaded);
                                return null;
                            }
                        });
                        return null;
                    }
                },
                new TaskRunner.Callback<Void>() {
                    @Override
                    public void onComplete(Void result) {
                        quotes.clear();
                        quotes.addAll(loaded);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        // With no rows, the no-data view appears only after an offline loadQuotes;
                        // otherwise it is left as it is, and onRetry may later show a retry prompt
                        // there.
                        if (quotes.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                        } else {
                            if (!connectionAvailable) {
                                if (rootView != null) {
                                    SupportUtil.showNoData(noDataView);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onCustomLoadMore() {
        // Resetting the flag makes the next successful response run the follow-up fetch again.
        firstLoad = true;
        final DatabaseHelper database = AppComponent.getInstance().getDatabase();
        database.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                // Pending ids, when present, are fetched by id; a null result falls back to
                // fetching from the first stored quote id.
                String[] servers = database.getPendingQuoteIds();
                if (servers == null) {
                    int recent_id = database.getFirstQuoteId();

                    NetworkUtil.fetchHomeLatestIds(9, recent_id, hashCode());
                    loadQuotes(recent_id);
                } else {
                    NetworkUtil.fetchHomeArticleArrayId(servers, QuotesFragment.this);
                }
                return null;
            }
        });

    }

    @Override
    public void onRetry(final NetworkListener.Retry retry) {
        // The retry prompt appears only while the list is empty; when quotes are already shown,
        // the retry is dropped.
        if (quotes.size() <= 0) {
            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }

    @Override
    public void onCustomResponse(boolean hasValue, String errorMsg) {
        // The follow-up fetch needs both a first response and a value. firstLoad is cleared below
        // whatever the outcome, so a failed first response also ends the first-load state.
        if (firstLoad && hasValue) {
            final DatabaseHelper database = AppComponent.getInstance().getDatabase();
            database.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() {
                    int recent_id = database.getFirstQuoteId();
                    NetworkUtil.fetchHomeLatestIds(9, recent_id, hashCode());
                    loadQuotes(recent_id);
                    return null;
                }
            });
        }
        firstLoad = false;
        if (activity != null) {
            if (hasValue) {
                // On success the list is re-read so new rows appear, and the hit is recorded in
                // preferences, which onCreateView checks before requesting.
                fetchDataFromDB();
                AppPreferences.setTodayQuoteHitServer(activity);
            }
        }
    }

    @Override
    public void onCustomResponse(boolean hasValue, String errorMsg, boolean isFav) {
        // The three-argument variant delegates entirely to ResponseHandler, passing this fragment.
        ResponseHandler.handleResponse(this, hasValue, errorMsg, isFav);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so later scroll events no longer call the old host.
        slideListener = null;
    }
}
