/*
 * Shows up to three publisher tiles for the category id in the "langids" argument and opens a
 * screen when a tile is tapped. The arguments also carry the download tag, image URL, host and an
 * option caption copied to every tile. The publisher list comes from
 * HomeListData.getChapterWiseData, called by reflection and keyed by the category id. Tile i shows
 * publisher i's name, and a tap on it passes that publisher's server id and name to openPublisher,
 * which picks books, classes, an MCQ list or subjects by the category id. rootView must be
 * inflated before initDataFromArg runs, because that method writes into it.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.helper.util.BaseUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class PublisherTilesFragment extends Fragment implements View.OnClickListener {
    private int langId;
    ArrayList<PublisherModel> publishers;
    private Activity activity;
    private String downloadTag, imageUrl, hostType;
    private View rootView;
    CategoryProperty categoryProperty;
    /**
     * Parallel arrays indexed by publisher position: titleIds[i] is the name view inside tile
     * layoutIds[i], so at most three publishers show. Each view in optionIds gets the same
     * caption.
     */
    private int[] titleIds={R.id.tv_1, R.id.tv_2, R.id.tv_3};
    private int[] optionIds={R.id.tv_op_1, R.id.tv_op_2, R.id.tv_op_3};
    private int[] layoutIds={R.id.ll_home_DPP_1_1, R.id.ll_home_DPP_1_2, R.id.ll_home_DPP_1_3};


    /**
     * A missing tile does nothing, an empty name hides the tile, and any other name is written and
     * the tile is made visible.
     */
    private void setPublisherTitle(int textViewId, String title, int layoutId) {
        if(rootView.findViewById(layoutId)!=null) {
            if (TextUtils.isEmpty(title)) {
                rootView.findViewById(layoutId).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(textViewId)).setText(title);
                rootView.findViewById(layoutId).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With langId 0 or no map entry for it, publishers stays null and the tiles keep their layout
     * defaults.
     */
    private void initDataFromArg(){
        Bundle bundle = getArguments();
        if(bundle !=null){
            langId = bundle.getInt("langids",0);
            downloadTag = bundle.getString("tag_download", "");
            imageUrl = bundle.getString("image_url", null);
            hostType = bundle.getString("host_type", null);
            setOptionTitles(bundle.getString("title_sub_cat", null));
            if(langId>0){
                HashMap<Integer, ArrayList<PublisherModel>> chapterWiseData = loadChapterWiseData();
                if (chapterWiseData != null && chapterWiseData.size()>0) {
                    publishers = chapterWiseData.get(langId);
                    if(publishers!=null && publishers.size()>0){
                        initView();
                    }
                }
            }
        }
    }

    private void initView(){
        if(rootView!=null){
            if(publishers!=null && publishers.size()>0){
                // The bound on titleIds drops extra publishers; with five publishers only the
                // first three get tiles.
                for(int i = 0; i< publishers.size(); i++){
                    if(titleIds.length> i){
                        setPublisherTitle(titleIds[i], publishers.get(i).getPublisherName(),layoutIds[i]);
                    }
                }
            }
            // Click listeners go on all three tiles whatever the number of publishers.
            rootView.findViewById(R.id.ll_home_DPP_1_1).setOnClickListener(this);
            rootView.findViewById(R.id.ll_home_DPP_1_2).setOnClickListener(this);
            rootView.findViewById(R.id.ll_home_DPP_1_3).setOnClickListener(this);
        }
    }

    /**
     * Fixed category ids choose the screen, and any id not listed opens books. For example, 4549
     * opens classes and 43164 opens an MCQ list.
     */
    private void openPublisher(int categoryId, String title){
        if(langId==43164){
            openMcqList(categoryId, title);
        }else if(langId==4549) {
            openClasses(categoryId, title);
        }else if(langId==10849){
            openBooks(categoryId, title);
        }else if(langId==10850){
            openBooks(categoryId, title);
        }else if(langId==18565 || langId==42441 || langId==42445){
            openSubjects(categoryId, title);
        }else {
            openBooks(categoryId, title);
        }
    }

    private void openBooks(int categoryId, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", categoryId);
            intent.putExtra("subjectName", title);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("tag_download", downloadTag + "->" + title);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Expects HomeListData.getFullHomedata to hold a PublisherModel for categoryId, whose tab flag
     * is passed on.
     */
    private void openClasses(int categoryId, String title) {
        Intent intent = new Intent(activity, ClassesActivity.class);
        intent.putExtra("langids", categoryId);
        intent.putExtra("tabs_show", ((PublisherModel) HomeListData.getFullHomedata().get(categoryId)).getIsTabsShow());
        intent.putExtra("tag_download", downloadTag + "->" + title);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * The MCQ list opens with see-answer off, sub-category on and the host from the arguments.
     */
    private void openMcqList(int categoryId, String title) {
        CategoryProperty property = buildProperty(categoryId, title);
        if(BaseUtil.isValidUrl(property.getImageUrl())){
            property.setImageUrl(property.getImageUrl());
            property.setImageResId(0);
            property.setUseImageResId(false);
        }
        SupportUtil.callMcqListActivity(activity, property);
    }

    private void openSubjects(int categoryId, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, SubjectsActivity.class);
            intent.putExtra("classid", categoryId);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            intent.putExtra("title", title);
            intent.putExtra("tag_download", downloadTag + "->" + title);
            activity.startActivity(intent);
        }
    }



    /**
     * getMethod finds the public getChapterWiseData and invoke(null) calls it as a static method.
     * A result that is not a HashMap, or any of the caught exceptions, gives null, and no tiles
     * are filled.
     */
    private HashMap<Integer, ArrayList<PublisherModel>> loadChapterWiseData() {
        try {
            Method method = HomeListData.class.getMethod("getChapterWiseData");
            Object obj = method.invoke(null);
            if (obj instanceof HashMap) {
                HashMap<Integer, ArrayList<PublisherModel>> map = (HashMap<Integer, ArrayList<PublisherModel>>) obj;
                return map;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Also stores the result in the categoryProperty field. A valid URL replaces the image
     * resource, otherwise the mcq_test drawable is used.
     */
    private CategoryProperty buildProperty(int id, String title) {
        categoryProperty = new CategoryProperty();
        if(BaseUtil.isValidUrl(imageUrl)){
            categoryProperty.setImageUrl(imageUrl);
            categoryProperty.setImageResId(0);
            categoryProperty.setUseImageResId(false);
        }
        else{
            categoryProperty.setImageResId(R.drawable.mcq_test);
        }
        categoryProperty.setTitle(title);
        categoryProperty.setId(id);
        categoryProperty.setMockWithDirection(true);
        categoryProperty.setSubCat(true);
        categoryProperty.setSeeAnswer(false);
        categoryProperty.setHost(hostType);
        return categoryProperty;
    }

    /**
     * An empty caption leaves the option text as in the layout; otherwise every option view
     * present gets it.
     */
    private void setOptionTitles(String title) {
        if(!TextUtils.isEmpty(title) && optionIds!=null && optionIds.length>0){
            for (int i = 0; i < optionIds.length; i++) {
                if(rootView.findViewById(optionIds[i])!=null){
                    ((TextView) rootView.findViewById(optionIds[i])).setText(title);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tile id maps to publisher index 0, 1 or 2 in the list.
        int id = view.getId();
        if(id == R.id.ll_home_DPP_1_1){
            openPublisher(publishers.get(0).getServerId(), publishers.get(0).getPublisherName());
        }else if(id == R.id.ll_home_DPP_1_2){
            openPublisher(publishers.get(1).getServerId(), publishers.get(1).getPublisherName());
        }else if(id == R.id.ll_home_DPP_1_3){
            openPublisher(publishers.get(2).getServerId(), publishers.get(2).getPublisherName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first, because initDataFromArg writes the captions and tiles into rootView.
        rootView = inflater.inflate(R.layout.activity_chemstry_dpp, container, false);
        activity = getActivity();

        initDataFromArg();
        initView();
        // The native ad is loaded into rl_native_ads using a layout from the com.landelio R class.
        RelativeLayout nativeAdsLin = rootView.findViewById(R.id.rl_native_ads);
        SupportUtil.loadNativeAd(activity, nativeAdsLin, false, com.landelio.R.layout.native_pager_ad_app_install);
        return rootView;
    }

}
