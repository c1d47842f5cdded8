/*
 * Builds the home list on a TaskRunner background thread from JSON cached in SharedPrefUtil,
 * parsed with Gson into a HomeBeanEntity. Only the first HomeBean's sub-category list is
 * processed: each entry's drawable name is resolved to a resource id, then the list is sorted by
 * rank. On completion, a non-empty list replaces the contents of the caller's homeRankList in
 * place and the adapter is refreshed. The result, possibly null, is then passed to the callback,
 * so setCallback must be called before execute.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;

public class TaskGetHomePageData {
  private Response.Status<HomeBeanEntity> callback;
  private final Activity context;
  private ArrayList<HomeBeanData> homeRankList;
  private RecyclerView mRecyclerView;
  private RecyclerView.Adapter mAdapter;

  public TaskGetHomePageData(Activity context, ArrayList<HomeBeanData> homeRankList, RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter) {
    this.context = context;
    this.homeRankList = homeRankList;
    this.mRecyclerView = mRecyclerView;
    this.mAdapter = mAdapter;
  }

  /**
   * getIdentifier returns 0 when no drawable has that name, so 0 means no image both for unknown
   * names and for null inputs.
   */
  private int findImageResourceByName(Context context, String resourceName) {
    if (context != null && resourceName != null) {
      return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }
    return 0;
  }

  private void sortSubArrayList(List<HomeBeanData> rankList) {
    // Sorts ascending, so rank 1 comes before rank 2, and the list is reordered in place inside
    // the parsed entity.
    Collections.sort(rankList, (homeBeanData, t1) -> Integer.valueOf(homeBeanData.getRank()).compareTo(Integer.valueOf(t1.getRank())));
  }

  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<HomeBeanEntity>() {
      @Override
      public HomeBeanEntity call() throws Exception {
        HomeBeanEntity homeBeanEntity = null;
        try {
          if (context != null) {
            // If fromJson throws JsonSyntaxException, the catch below leaves the result null.
            homeBeanEntity = new Gson().fromJson(SharedPrefUtil.getHomeListJson(), HomeBeanEntity.class);

            if (homeBeanEntity != null) {
              List<HomeBean> homeBeanList = homeBeanEntity.getHomeBean();
              if (homeBeanList != null && homeBeanList.size() > 0) {
                if (homeBeanList.get(0).getSubCategory() != null) {
                  for (HomeBeanData homeBeanData : homeBeanList.get(0).getSubCategory()) {
                    homeBeanData.setImageRes(findImageResourceByName(context, homeBeanData.getImageResource()));
                  }
                  sortSubArrayList(homeBeanList.get(0).getSubCategory());
                }
              }
            }
          }
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
        }
        return homeBeanEntity;
      }
    }, new TaskRunner.Callback<HomeBeanEntity>() {
      @Override
      public void onComplete(HomeBeanEntity result) {

        // A missing or empty sub-category list leaves homeRankList untouched, so the rows already
        // shown stay in place.
        if (result != null && result.getHomeBean() != null && result.getHomeBean().size() > 0 && homeRankList != null) {
          if (result.getHomeBean().get(0).getSubCategory() != null) {
            if (result.getHomeBean().get(0).getSubCategory().size() > 0) {
              // The list is changed in place rather than replaced, so anything holding this same
              // list reference sees the new rows.
              homeRankList.clear();
              homeRankList.addAll(result.getHomeBean().get(0).getSubCategory());
              refreshAdapter();
            }
          }
        }

        // Called on every completion, including when parsing failed and result is null.
        callback.onSuccess(result);
      }
    });
  }

  public void refreshAdapter() {
    if (mRecyclerView != null && mAdapter != null) {
      // Clearing the recycled view pool drops cached view holders, so every row is created and
      // bound again after the data change.
      if (mRecyclerView.getRecycledViewPool() != null)
        mRecyclerView.getRecycledViewPool().clear();

      mAdapter.notifyDataSetChanged();
    }
  }

  public void setCallback(Response.Status<HomeBeanEntity> callback) {
    this.callback = callback;
  }
}
