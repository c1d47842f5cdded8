/*
 * Home screen with four book tiles, a paged quote carousel, a navigation drawer and an options
 * menu. Quote requests go out through NetworkUtil with this activity as callback, and each
 * successful reply lands in the two-argument onCustomResponse, which calls refreshQuotes.
 * refreshQuotes reads stored quotes on a background task into loadedQuotes and then copies them
 * into the list the pager adapter holds. The adapter calls onCustomLoadMore when more quotes are
 * wanted, which either requests pending ids or fetches quotes bounded by the first stored id.
 * onResume also refreshes from the database, so stored quotes appear even when no request
 * succeeds.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;

import app.adapter.QuotePagerAdapter;
import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppNetworkStatus;
import com.helper.util.Logger;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.ResponseHandler;
import letest.ncertbooks.utils.SupportUtil;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, QuotePagerAdapter.LoadMoreListener, NetworkUtil.OnCustomResponse {


    /**
     * The four tiles are looked up in init; whether the book tile is present decides whether the
     * pager and arrows get wired at all.
     */
    RelativeLayout ncertSolutionLayout;
    RelativeLayout rdSharmaLayout;
    RelativeLayout ncertBookLayout;
    RelativeLayout hcVermaLayout;
    private DatabaseHelper database;
    private ViewPager viewPager;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * Pager position used by the arrow buttons, kept in step with swipes by onPageSelected;
     * pageCount is read once in init from quotes.size().
     */
    private int currentPage = 0;
    private int pageCount = 0;
    /**
     * quotes is the list instance given to the adapter, so it is changed in place; loadedQuotes is
     * filled by the database task and copied into quotes only in refreshQuotes's onComplete.
     */
    private ArrayList<QuoteData> quotes = new ArrayList<>();
    private ArrayList<QuoteData> loadedQuotes = new ArrayList<>();
    /**
     * When true, the next successful response starts one more fetch bounded by the first stored
     * quote id; set again by onCustomLoadMore and cleared after each response.
     */
    private boolean firstLoad = true;


    /**
     * Requests 9 quotes bounded by maxId with this activity as callback; when offline only a toast
     * is shown and no callback follows.
     */
    private void loadQuotes(int maxId) {
        if (AppNetworkStatus.getInstance(this).isOnline())
            NetworkUtil.fetchHomeQuotes(9, maxId, this);
        else
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
    }

    private void init() {
        ncertBookLayout = findViewById(neet.ug.latest.R.id.ll_ncert_book);
        ncertSolutionLayout = findViewById(neet.ug.latest.R.id.ll_ncert_solution);
        rdSharmaLayout = findViewById(neet.ug.latest.R.id.ll_rdsharma_solution);
        hcVermaLayout = findViewById(neet.ug.latest.R.id.ll_hc_verma_solution);
        // All remaining wiring depends on the book tile existing in the layout; without it
        // viewPager stays null, which refreshQuotes checks before notifying.
        if (ncertBookLayout != null) {
            ncertBookLayout.setOnClickListener(this);
            ncertSolutionLayout.setOnClickListener(this);
            rdSharmaLayout.setOnClickListener(this);
            hcVermaLayout.setOnClickListener(this);

            viewPager = findViewById(neet.ug.latest.R.id.pager);
            prevButton = findViewById(com.landelio.R.id.iv_prev);
            nextButton = findViewById(com.landelio.R.id.iv_next);
            nextButton.setOnClickListener(this);
            prevButton.setOnClickListener(this);
            // pageCount is taken here, before any quotes are loaded, so it holds the list size at
            // this moment and is not updated by later refreshes.
            viewPager.setAdapter(new QuotePagerAdapter(this, quotes, this));
            pageCount = quotes.size();

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }


                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPage on the visible page so arrow clicks continue from where a
                    // swipe left off.
                    currentPage = position;
                }
            });
        }


    }

    /**
     * The database read is wrapped in callDBFunction inside a TaskRunner background task; the
     * adapter's list is only touched in the completion callback.
     */
    public void refreshQuotes() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        database.loadQuotes(loadedQuotes);
                        return null;
                    }
                });

                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {

                // Clearing first means repeated refreshes, from each onResume and each successful
                // response, replace the list instead of appending duplicates.
                quotes.clear();
                quotes.addAll(loadedQuotes);
                if (viewPager != null && viewPager.getAdapter() != null)
                    viewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        DrawerLayout drawer = findViewById(neet.ug.latest.R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Each tile opens ClassesActivity with its own "booktype" value and a title string; the
        // two arrow ids move the pager.
        switch (view.getId()) {
            case neet.ug.latest.R.id.ll_ncert_book:
                Intent intent = new Intent(this, ClassesActivity.class);
                intent.putExtra("booktype", "NCERT Books");
                intent.putExtra("title", getString(neet.ug.latest.R.string.NCERT_Books));
                startActivity(intent);
                break;
            case neet.ug.latest.R.id.ll_ncert_solution:
                intent = new Intent(this, ClassesActivity.class);
                intent.putExtra("booktype", "NCERT Solution English");
                intent.putExtra("title", getString(neet.ug.latest.R.string.NCERT_solution));
                startActivity(intent);
                break;
            case neet.ug.latest.R.id.ll_rdsharma_solution:
                intent = new Intent(this, ClassesActivity.class);
                intent.putExtra("booktype", "RD SHARMA SOLUTION");
                intent.putExtra("title", getString(neet.ug.latest.R.string.rd_sharma));
                startActivity(intent);
                break;
            case neet.ug.latest.R.id.ll_hc_verma_solution:
                intent = new Intent(this, ClassesActivity.class);
                intent.putExtra("booktype", "ll_hc_verma_solution");
                intent.putExtra("title", getString(neet.ug.latest.R.string.hc_verma_solution));
                startActivity(intent);
                break;
            case com.landelio.R.id.iv_next:
                // Worked example: with currentPage 2 the two calls target page 2 and then 3, so
                // the pager moves forward one page; when currentPage equals pageCount it wraps to
                // 0 first.
                if (currentPage == pageCount)
                    currentPage = 0;

                viewPager.setCurrentItem(currentPage++, true);
                viewPager.setCurrentItem(currentPage++, true);

                break;
            case com.landelio.R.id.iv_prev:
                // Worked example: with currentPage 3 the calls target 3 and then 2, moving back
                // one page; at 0 or pageCount it is reset to 1, so the targets become 1 and 0.
                if (currentPage == pageCount || currentPage == 0)
                    currentPage = 1;

                viewPager.setCurrentItem(currentPage--, true);
                viewPager.setCurrentItem(currentPage--, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_main);
        // The database helper must be set before init and the first request, since refreshQuotes
        // and the response callbacks use it.
        database = AppComponent.getInstance().getDatabaseHelper();
        Toolbar toolbar = findViewById(com.pelvivik.R.id.toolbar);
        setSupportActionBar(toolbar);

        RelativeLayout bannerAdContainer = findViewById(neet.ug.latest.R.id.adViewtop);
        SupportUtil.initAds(bannerAdContainer, this);

        init();
        // Views and adapter are wired in init before the first quote request is made.
        loadQuotes(999999999);


        DrawerLayout drawer = findViewById(neet.ug.latest.R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, neet.ug.latest.R.string.navigation_drawer_open, neet.ug.latest.R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toolbar drawer icon to match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(neet.ug.latest.R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(neet.ug.latest.R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onCustomLoadMore() {
        // Raising firstLoad makes the next successful response chain one more fetch of quotes
        // bounded by the first stored id.
        firstLoad = true;
        database.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String[] ids = database.getPendingQuoteIds();
                // A null result means there are no pending ids, so the first stored quote id is
                // used as the bound for both the latest-ids request and the quote fetch; otherwise
                // the pending ids are requested directly.
                if(ids==null) {
                    int minimumId = database.getFirstQuoteId();
                    NetworkUtil.fetchHomeLatestIds(9, minimumId, hashCode());
                    loadQuotes(minimumId);
                }else {
                    Logger.e("IDS", ""+ids);
                    NetworkUtil.fetchHomeArticleArrayId(ids, MainActivity.this);
                }

                return null;
            }
        });
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String info) 
    {
        // Only the first successful reply after start or load-more starts the extra fetch;
        // firstLoad is cleared below so later replies just refresh.
        if(firstLoad && isSuccess) 
        {
        	database.callDBFunction(new Callable<Void>() 
                {
                    @Override
                    public Void call() throws Exception 
                    {
              		int minimumId = database.getFirstQuoteId();
                                NetworkUtil.fetchHomeLatestIds(9, minimumId, hashCode());	
                                loadQuotes(minimumId);
                        return null;
        			}
				                });
		}
        
        firstLoad = 
        	false;
		// Every successful reply reloads quotes from the database so the pager shows newly stored
		// entries.
		if(isSuccess) 
        {
        	refreshQuotes();
		}
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

 // Share, rate, more-apps and privacy-policy items each run their action; the drawer is closed
 // afterwards whichever item was chosen.
 if (id == neet.ug.latest.R.id.nav_share) {
            SupportUtil.share("", this);

        } else if (id == neet.ug.latest.R.id.nav_rate_us) {
            SupportUtil.rateUs(this);

        } else if (id == neet.ug.latest.R.id.nav_more_apps) {
            SupportUtil.accountAppOpens(this);
        }else if (id == neet.ug.latest.R.id.privacy_policy) {
            startActivity(new Intent(MainActivity.this, BrowserActivity.class));
        }
        DrawerLayout drawer = findViewById(neet.ug.latest.R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
         // Rate and share repeat the drawer actions; the home item goes back and finishes the
         // activity.
         if (id == neet.ug.latest.R.id.action_rateUs) {
            SupportUtil.rateUs(this);
        } else if (id == com.midanix.R.id.action_share) {
            SupportUtil.share("", this);
        } else if (id == android.R.id.home) {
            onBackPressed();
            finish();
        }

        // The item is passed on to the superclass after local handling, whatever its id.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads quotes from the database each time the activity returns to the foreground.
        refreshQuotes();

    }
        @Override
    public void onCustomResponse(boolean isSuccess, String info, boolean isInfo) {
        // The three-argument response variant is handed entirely to ResponseHandler and does not
        // touch quote loading.
        ResponseHandler.handleCustomResponse(this, isSuccess, info, isInfo);

    }

    @Override
    public void onRetry(NetworkListener.Retry type) {
        // Retry requests are delegated to ResponseHandler with this activity and the retry type.
        ResponseHandler.handleRetry(this, type);
    }

}
