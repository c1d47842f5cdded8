/*
 * Shows a grid of child categories under one parent category id and sends a tap on an item to the
 * screen that fits its type or the parent id. onCreateView reads the arguments (category id, host,
 * title, flags) and builds the grid. onResume calls loadData until a non-empty list has arrived.
 * The success callback stores the list and the parent model, and setUpList binds the list to a
 * ClassAdapter, then hands the parent to openMcqOptions, which shows a McqOptionFragment in
 * R.id.content. classList, parentModel and dataLoaded stay on the fragment across view rebuilds,
 * so a recreated view reuses the list without fetching again.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.R;
import com.config.statistics.AppStatistics;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryProperty;

import java.util.ArrayList;

import app.adapter.ClassAdapter;
import base.BaseFragment2;
import app.database.DatabaseHelper;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesListFragment extends BaseFragment2  implements Response.OnClickListener<Integer> {

    private RecyclerView recyclerView;
    private View noDataView;
    private ArrayList<ClassModel> classList;
    private Activity activity;
    private View rootView;
    /**
     * catId stays 0 when the argument is missing, and loadData then returns without fetching or
     * showing anything.
     */
    private int catId=0,imageResId;
    /**
     * When true, any item not taken by an earlier branch of onItemClicked opens SubCatActivity.
     */
    private Boolean isSubCategory=false;
    /**
     * downloadTag is the breadcrumb each opened screen extends with "->" and the item title.
     */
    private String hostType,downloadTag,title,imageUrl,selectedTab;
    private DatabaseHelper database;
    private NetworkUtil networkUtil;
    /**
     * Parent category returned with the list; setUpList fills its missing image and opens the MCQ
     * options for it.
     */
    private ClassModel parentModel;
    private final AppStatistics statistics=new AppStatistics();
    /**
     * dataLoaded turns true only when a fetch returns a non-empty list. isPypType makes every grid
     * item one cell wide and switches the adapter to grid mode.
     */
    private boolean dataLoaded =false,isPypType=false;

    public static ClassesListFragment newInstance() {
        return new ClassesListFragment();
    }

    public ClassesListFragment() {
    }


    /**
     * Shows the MCQ option fragment for the given parent category, or reloads it if already added.
     * @param classModel ClassModel instance
     */
    private void openMcqOptions(final ClassModel classModel){
        final MCQCategoryProperty categoryProperty=buildCategoryProperty(classModel);
        // The host from buildCategoryProperty is replaced: the parent's own property host is used
        // when present, otherwise "translater_host_2".
        categoryProperty.setHost(classModel.getProperty()!=null && !TextUtils.isEmpty(classModel.getProperty().getHost())?classModel.getProperty().getHost(): "translater_host_2");
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isbookmark", false);
        bundle.putBoolean("isDisableFirstRow", true);
        bundle.putInt("cat_id", classModel.getId());
        bundle.putSerializable("data", categoryProperty);

        if(getFragmentManager()!=null) {
            try {
                // The lookup by tag means a later setUpList call updates the existing options
                // fragment's arguments and calls its loadData instead of adding a second one.
                final McqOptionFragment optionFragment = (McqOptionFragment) getFragmentManager().findFragmentByTag("newMcqOptionFragment");
                if (optionFragment == null) {
                    final Fragment fragment = McqOptionFragment.newInstance();
                    fragment.setArguments(bundle);
                    Runnable r = new Runnable() {
                        public void run() {
                            if (getFragmentManager() != null) {
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.content, fragment, "newMcqOptionFragment").commitAllowingStateLoss();
                            }
                        }
                    };
                    // The replace is posted to the current thread's looper, so it runs after the
                    // current callback returns; the null check inside covers the fragment being
                    // detached meanwhile, and commitAllowingStateLoss lets it commit after state
                    // has been saved.
                    new Handler(Looper.myLooper()).post(r);
                } else {
                    optionFragment.setArguments(bundle);
                    optionFragment.loadData();
                }
            }catch (Exception e){ //Ignore
            }
        }
    }


    /**
     * MCQ property for an item with sub-category and see-answer both on and the host from the
     * arguments.
     */
    private CategoryProperty buildCategoryProperty(ClassModel classModel) {
        return createCategoryProperty(classModel,true,true,hostType);
    }

    /**
     * Copies image, title and id from the item and always turns on mock-with-direction; the caller
     * chooses the sub-category, see-answer and host values.
     */
    private CategoryProperty createCategoryProperty(ClassModel classModel, boolean isSubCategory, boolean isSeeAnswer,String appType) {
        final CategoryProperty categoryProperty=new CategoryProperty();
        categoryProperty.setImageResId(classModel.getImageRes());
        categoryProperty.setImageUrl(classModel.getImageUrl());
        categoryProperty.setTitle(classModel.getTitle());
        categoryProperty.setId(classModel.getId());
        categoryProperty.setMockWithDirection(true);
        categoryProperty.setSubCat(isSubCategory);
        categoryProperty.setSeeAnswer(isSeeAnswer);
        categoryProperty.setHost(appType);
        return categoryProperty;
    }

    /**
     * The grid has 3 spans, so 1 puts three items on a row and 3 fills a row. For example, a type
     * 1002 item gets 1 and sits beside two others, while a type 10 item in a non-previous-paper
     * list gets 3 and sits alone. This reads classList at layout time, so the list must be set
     * before an adapter is attached.
     */
    private int spanSizeFor(int position) {
        if (classList.get(position).getType() == 1002 || isPypType ) {//Group and previous-paper items take one cell, others a full row
                return 1;
        } else {
            return 3;
        }
    }

    /**
     * Missing keys leave catId at 0, strings at null and downloadTag at "". Since this runs from
     * onCreateView, a statistics level is added each time the view is created.
     */
    private void readArguments(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId=bundle.getInt("cat_id");
            hostType=bundle.getString("host_type");
            title=bundle.getString("title");
            selectedTab=bundle.getString("tab_selected");
            isSubCategory=bundle.getBoolean("is_sub_category",false);
            isPypType=bundle.getBoolean("is_pyp_type",false);
            bundle.getBoolean("is_grid_view",true);
            imageResId=bundle.getInt("image");
            imageUrl=bundle.getString("image_url");
            downloadTag=bundle.getString("tag_download","");
            if (statistics != null) {
                statistics.addStatistics(new StatisticsLevel(catId, title));
            }
        }
    }

    /**
     * Created lazily, so repeated loadData calls reuse the same database and NetworkUtil, the
     * latter bound to the activity held at first creation.
     */
    private void initObjects() {
        if (database == null) {
            database = AppComponent.getInstance().getDatabase();
        }
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeFor(position);
            }
        });
        recyclerView.setLayoutManager(mGridLayoutManager);
        noDataView = rootView.findViewById(com.midanix.R.id.ll_no_data);
    }

    /**
     * Fetches the child tree for catId and hostType; the callbacks decide between showing the
     * list, a retry prompt and the no-data view.
     */
    private void loadData(){
        if(catId==0){
            return;
        }
        initObjects();
        networkUtil.getSubCategoriesTree(hostType, catId,new AppCallback.SubCatCallback() {
            @Override
            public void onFailure(Exception e) {
                // A failed fetch still runs setUpList, which shows any list already held or else
                // the no-data view.
                setUpList();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt appears only when nothing is listed, so a failed refresh does
                // not cover a list already on screen.
                if(classList==null || classList.size()<=0){
                    BaseUtil.showNoDataRetry(noDataView,retry);
                }
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel classModel) {
                classList=list;
                parentModel=classModel;
                // An empty result keeps dataLoaded false, so the next onResume fetches again while
                // setUpList shows the no-data view.
                if(classList.size()>0){
                    dataLoaded =true;
                }
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean isSuccess) {

            }
        });
    }

    /**
     * Builds a new adapter on each call. Before opening the MCQ options, a parent with no image
     * URL or an image resource of 0 gets the image passed in the arguments.
     */
    private void setUpList(){
        if(classList!=null && classList.size()>0){
            noDataView.setVisibility(View.GONE);
            final ClassAdapter classAdapter = new ClassAdapter(activity,catId,classList,this,0);
            classAdapter.setGridMode(isPypType);
            recyclerView.setAdapter(classAdapter);
            if(parentModel!=null){
                if(TextUtils.isEmpty(parentModel.getImageUrl())){
                    parentModel.setImageUrl(imageUrl);
                }
                if(parentModel.getImageRes()==0){
                    parentModel.setImageRes(imageResId);
                }
                openMcqOptions(parentModel);
            }
        }else{
            SupportUtil.showNoData(noDataView);
        }

    }

    @Override
    public void onItemClicked(View view, Integer position) {
        // Analytics are logged before routing, even when the tap ends in the invalid-type toast.
        getAnalytics().onClassItemClick(title,selectedTab,""+classList.get(position).getId(),classList.get(position).getTitle());
        ClassModel classModel = classList.get(position);
        // Items whose property marks PDF or subject content take the content branch below,
        // whatever their type.
        boolean isContent = classModel.getProperty() != null && (classModel.getProperty().isPdfContent() || classModel.getProperty().isSubjectContent());
        // Branch order decides the screen: type 7, then the three fixed parent ids, then type 8,
        // then content, then sub-category or group, else a toast. A type 8 item under parent 24776
        // therefore opens ClassesActivity, not NcertMcqActivity.
        if(classModel.getType()==7){
            boolean isTranslator=(classModel.getType()==1006);
            // An item with isContent 0 opens its MCQ list as a sub-category.
            SupportUtil.callMcqListActivity(getActivity(),createCategoryProperty(classModel,classModel.getIsContent()==0,isTranslator,isTranslator?"translater_host_2":hostType));
        }
        else if (catId == 24776 || catId == 25495 || catId == 28371) {
            // These categories open their items as previous-paper classes
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            intent.putExtra("langids", classModel.getId());
            intent.putExtra("tabs_show", false);
            // The breadcrumb grows by one step; a tag "Books" and an item titled "Class 10" give
            // "Books->Class 10".
            intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("type", 15);
            intent.putExtra("is_pyp_type", true);
            intent.putExtra("host_type", "translater_host");
            activity.startActivity(intent);
        }
        else if(classModel.getType()==8){
            Intent intent = new Intent(getActivity(), NcertMcqActivity.class);
            intent.putExtra("cat_id", classModel.getId());
            intent.putExtra("type", classModel.getType());
            intent.putExtra("data", buildCategoryProperty(classModel));
            startActivity(intent);
        }
        else if (classModel.getType() == 10 || classModel.getType() == 1
                || classModel.getType()==1005 || isContent) {
            // Content items with isContent 1 open their book list directly; others open a subject
            // list, and under parent 4925 that is NewSubjectsActivity.
            if(classModel.getIsContent()==1){
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", classModel.getId());
                intent.putExtra("subjectName", classModel.getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
                startActivity(intent);
            }else {
                if (catId == 4925) {
                    Intent intent = new Intent(activity, NewSubjectsActivity.class);
                    intent.putExtra("classid", classModel.getId());
                    intent.putExtra("title", classModel.getTitle());
                    intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SubjectsActivity.class);
                    intent.putExtra("classid", classModel.getId());
                    intent.putExtra("title", classModel.getTitle());
                    intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
                    startActivity(intent);
                }
            }
        }else if(isSubCategory || classModel.getType()==1002){
            // The child screen gets the parent's image resource but the item's own image URL, and
            // falls back to the parent title when the item title is empty.
            Intent intent = new Intent(activity, SubCatActivity.class);
                intent.putExtra("cat_id", classModel.getId());
                intent.putExtra("type", classModel.getType());
                intent.putExtra("image",imageResId);
        intent.putExtra("tab_selected",selectedTab);
        intent.putExtra("image_url",classModel.getImageUrl());
        intent.putExtra("host_type",hostType);
                intent.putExtra("title",!TextUtils.isEmpty(classModel.getTitle())?classModel.getTitle():title);
                intent.putExtra("is_grid_view",false);
                intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
            activity.startActivity(intent);
        }
        else{
            // Items that no branch handles show their type code in a centred toast.
            SupportUtil.showToastCentre(activity,"Type :"+classModel.getType()+" Invalid Category ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Statistics lifecycle
        if(getActivity()!=null) {
            // Statistics are tied to the lifecycle only when an activity is attached at creation.
            statistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout and the recycler id come from the neet.ug.latest R class, while the no-data
        // view id comes from com.midanix.R.
        rootView = inflater.inflate(neet.ug.latest.R.layout.fragment_classes_list, container, false);
        activity=getActivity();
        readArguments();
        initViews();
        // A rebuilt view gets the loaded list again; onResume loads only until data has arrived.
        if (dataLoaded && classList != null && classList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            ClassAdapter classAdapter = new ClassAdapter(activity, catId, classList, this, 0);
            classAdapter.setGridMode(isPypType);
            recyclerView.setAdapter(classAdapter);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches again until a non-empty list has been received.
        if(!dataLoaded){
            loadData();
        }
    }
}
