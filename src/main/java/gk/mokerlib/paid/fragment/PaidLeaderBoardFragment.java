/*
 * Loads a paper's leaderboard from the "gk_paid" config service, shows it in a RecyclerView, then
 * scrolls to the signed-in user's row. The paper id comes from the PaidResult in the "data"
 * argument during onCreateView. The request is made later, from onRefreshFragment, and only while
 * no leaderboard has been parsed yet. A successful response is parsed into paidLeaderBoardBean,
 * and its top users and the ranking window around the user are merged into one ranked list. A
 * failed or empty result shows the no-data view instead.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PaidLeaderBoardAdapter;
import gk.mokerlib.paid.model.PaidLeaderBoardBean;
import gk.mokerlib.paid.model.PaidLeaderBoardUserBean;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaidLeaderBoardFragment extends BaseFragment {

    private Activity activity;
    private View view;
    /**
     * Set from the mock id of the passed result. It stays null when no result was passed, and then
     * onRefreshFragment never fetches.
     */
    String paperId;
    private View llNoData;
    /**
     * Parsed response. Once it is non-null it blocks further fetches and keeps the retry prompt
     * from showing.
     */
    PaidLeaderBoardBean paidLeaderBoardBean;

    private void initDataFromArgs() {
        PaidResult paidResult = (PaidResult) getArguments().getSerializable("data");
        if (paidResult!= null)
        {
            // The mock id is converted to text for the "paper_id" request parameter.
            this.paperId = paidResult.getMockId()+"";
        }

    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_leaderboard, container, false);
        activity = getActivity();
        initViews();
        initDataFromArgs();
        return view;
    }

    @Override
    public void onRefreshFragment() {
        // A JSON error leaves the bean null, so a later refresh tries again. A parsed but empty
        // leaderboard still counts as loaded and is not fetched again.
        if (paidLeaderBoardBean == null && !SupportUtil.isEmptyOrNull(paperId)) {
            fetchData();
        }
    }

    private void fetchData() {
        // The request sends the user id, so without valid login details no request is made and
        // only the no-data view is shown.
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> paramMap = new HashMap<>(3);
            paramMap.put("application_id", activity.getPackageName());
            paramMap.put("paper_id", paperId);
            paramMap.put("user_id", LoginSdk.getInstance().getUserId());
            MockerPaidSdk.
                    getInstance(activity).getConfigManager().
                    getData(0, "gk_paid", "get-leaderboard-data", paramMap, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    paidLeaderBoardBean = ConfigManager.getGson().fromJson(response, PaidLeaderBoardBean.class);
                                    // A leaderboard with no top users is treated as empty, even if
                                    // it carries a ranking window.
                                    if (paidLeaderBoardBean != null && paidLeaderBoardBean.getTopUsers().size() > 0) {
                                        showData();
                                    } else {
                                        showNoData();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable t) {
                            // The retry prompt only replaces the no-data view while nothing has
                            // been loaded. A failed request after data arrived leaves the list in
                            // place.
                            if (paidLeaderBoardBean == null || paidLeaderBoardBean.getTopUsers() == null) {
                                BaseUtil.showNoDataRetry(llNoData, retry);
                            }
                        }
                    });
        } else {
            showNoData();
        }
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        // Each call sets the layout manager and a fresh adapter, replacing whatever list was shown
        // before.
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<PaidLeaderBoardUserBean> paidLeaderBoardUserBeans = getChildWithAds();
        PaidLeaderBoardAdapter adapter = new PaidLeaderBoardAdapter(activity, paidLeaderBoardUserBeans);
        recyclerView.setAdapter(adapter);

        int userPosition = getUserPosition(paidLeaderBoardUserBeans);
        scrollToUserPosition(recyclerView, userPosition);
    }

    /**
     * Returns the index of the entry whose user id equals the logged-in user's id parsed as an
     * integer. If that id appears more than once the last match wins. If it is absent the result
     * is 0, so the list scrolls to the top.
     */
    private int getUserPosition(List<PaidLeaderBoardUserBean> paidLeaderBoardUserBeans) {
        int paidLeaderBoardUserBeansSize = paidLeaderBoardUserBeans.size();
        Integer userId = Integer.parseInt(LoginSdk.getInstance().getUserId());
        int userPosition = 0;
        for (int i = 0; i < paidLeaderBoardUserBeansSize; i++) {
            if (paidLeaderBoardUserBeans.get(i).getUserId()!= null && paidLeaderBoardUserBeans.get(i).getUserId().equals(userId)) {
                userPosition = i;
            }
        }
        return userPosition;
    }

    private void scrollToUserPosition(RecyclerView recyclerView, int userPosition) {
        // The scroll is posted 100 ms later on the current thread's looper, so it runs after the
        // new adapter has been attached and the list has had a chance to lay out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(userPosition);
            }
        }, 100);

    }

    /**
     * Copies the entries of getList one by one into a new ArrayList, so the adapter receives its
     * own list object.
     */
    private List<PaidLeaderBoardUserBean> getChildWithAds() {
        List<PaidLeaderBoardUserBean> temp = getList();
        int size = temp.size();
        List<PaidLeaderBoardUserBean> result = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            result.add(temp.get(i));
        }
        return result;
    }

    private List<PaidLeaderBoardUserBean> getList() {
        List<PaidLeaderBoardUserBean> result = new ArrayList<>();
        // Top users are ranked 1, 2, 3 and so on by their order in the response. The rank is set
        // on the bean objects that the response lists share.
        List<PaidLeaderBoardUserBean> paidLeaderBoardUserBeans = paidLeaderBoardBean.getTopUsers();
        if (paidLeaderBoardUserBeans != null && paidLeaderBoardUserBeans.size() > 0)
            result.addAll(paidLeaderBoardUserBeans);

        int paidLeaderBoardUserBeansSize = paidLeaderBoardUserBeans.size();
        for (int i = 0; i < paidLeaderBoardUserBeansSize; i++) {
            result.get(i).setRank(i + 1);
        }

        if (paidLeaderBoardBean.getUsersRanking() != null && paidLeaderBoardBean.getUsersRanking().size() > 0) {
            List<PaidLeaderBoardUserBean> ranksList = paidLeaderBoardBean.getUsersRanking();
            int userPosition = getUserPosition(ranksList);
            int ranksListSize = ranksList.size();
            int userGlobalRank = paidLeaderBoardBean.getRank();
            // ranks around the current user are counted from the user's global rank
            int startIndex = userGlobalRank - userPosition;
            for (int i = 0; i < ranksListSize; i++) {
                ranksList.get(i).setRank(startIndex + i);
            }

            // The window is appended after the top users, so the returned list holds both groups
            // in response order.
            paidLeaderBoardUserBeans.addAll(ranksList);
        }
        return paidLeaderBoardUserBeans;
    }

    private List<PaidLeaderBoardUserBean> getList1() {
        List<PaidLeaderBoardUserBean> result = new ArrayList<>();
        if (paidLeaderBoardBean != null) {
            if (paidLeaderBoardBean.getTopUsers() != null && paidLeaderBoardBean.getTopUsers().size() > 0)
                result.addAll(paidLeaderBoardBean.getTopUsers());
            if (paidLeaderBoardBean.getUsersRanking() != null && paidLeaderBoardBean.getUsersRanking().size() > 0)
                result.addAll(paidLeaderBoardBean.getUsersRanking());
        }

        return result;
    }


    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

}
