/*
 * Shows the results for one board category. It first asks the server for the category's own result
 * page. If the page has HTML, it shows that page in a WebView that replaces the whole layout.
 * Otherwise, or if the request fails, it loads the category's sub-boards into a list whose adapter
 * opens this screen again for the chosen board. The no-data view shows progress while loading and
 * becomes the empty or error state afterwards.
 */
package letest.ncertbooks.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.result.adapter.BoardsAdapter;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.GeneralUtils;
import letest.ncertbooks.utils.NetworkUtil;

/**
 * Board exam results of one board category (extra "board_category_id"): the category's result
 * page when it has one, otherwise the list of its sub-boards, each opening this screen again.
 */
public class ContentActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private final List<Boards> boards = new ArrayList<>();
    private View llNoData;
    private BoardsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.frag_list_no_data);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        llNoData = findViewById(neet.ug.latest.R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BoardsAdapter(this, boards);
        recyclerView.setAdapter(adapter);

        // Falls back to 0 when the extra is missing, and the request is still sent with 0.
        int categoryId = getIntent().getIntExtra("board_category_id", 0);
        // Shows the loading state before either request starts; whichever branch runs later
        // replaces it.
        BaseUtil.showNoDataProgress(llNoData);
        NetworkUtil.getBoardContentByCategoryId(categoryId, new Response.Callback<ResultDataModel>() {
            @Override
            public void onSuccess(ResultDataModel response) {
                // A page is shown only if the response exists and its description is non-empty;
                // for example, a response with a title but an empty description falls through to
                // the sub-board list.
                if (response != null && !TextUtils.isEmpty(response.getDescription())) {
                    showResult(response);
                } else {
                    loadBoards(categoryId);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed page request takes the same fallback as an empty page, so a network
                // error on the first call still tries the sub-board list.
                loadBoards(categoryId);
            }
        });
    }

    private void showResult(ResultDataModel result) {
        // The callback can arrive after the activity is closing, and building a WebView then would
        // be wasted work.
        if (isFinishing()) {
            return;
        }
        if (getSupportActionBar() != null && !TextUtils.isEmpty(result.getTitle())) {
            getSupportActionBar().setTitle(result.getTitle());
        }
        // The WebView is created in code and passed to setContentView, which drops the list and
        // no-data views; after this, loadBoards has nothing visible to update.
        WebView webView = new WebView(this);
        // The description is wrapped by GeneralUtils.htmlData before loading; with a null base URL
        // there is no origin to resolve relative links against.
        webView.loadDataWithBaseURL(null, GeneralUtils.htmlData(this, result.getDescription()), "text/html", "UTF-8", null);
        setContentView(webView);
    }

    private void loadBoards(int categoryId) {
        NetworkUtil.fetchBoards(categoryId, new Response.Callback<List<Boards>>() {
            @Override
            public void onSuccess(List<Boards> response) {
                boards.clear();
                boards.addAll(response);
                adapter.notifyDataSetChanged();
                // The empty state appears only when the server returned an empty list; otherwise
                // it is hidden and the list shows.
                BaseUtil.showNoData(llNoData, boards.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the empty state is shown, and any boards already in the list stay on
                // screen.
                BaseUtil.showNoData(llNoData, View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act the same as the back button.
        onBackPressed();
        return true;
    }
}
