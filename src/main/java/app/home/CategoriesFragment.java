/*
 * Builds a list of category tiles, shows them in a three-column grid and opens an updates screen
 * for the tapped tile. onCreateView stores the host activity, then calls setupRecycler, which
 * builds the list and hands it to a CategoryAdapter with this fragment as the click listener.
 * SupportUtil.isAppNCERTMain decides which list is built: a fixed set of fourteen categories, or
 * one read from HomeListData under the "cat_id" argument. Both builders fill and return the shared
 * categories field, which onCustomClick later indexes by tile position.
 */
package app.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.adapters.CategoryAdapter;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class CategoriesFragment extends Fragment implements CategoryAdapter.CategoryClickListener {

    /**
     * Both build methods append to this field and return it; buildCategories clears it first, so
     * each build starts empty. onCustomClick indexes this list, so positions must match what the
     * adapter was given.
     */
    ArrayList<CategoryBean> categories = new ArrayList<>();
    /**
     * Tile colors for buildHomeCategories. Entries other than Miscellaneous take them in turn
     * through colorIndex, and Miscellaneous always takes the last one. The first seven and the
     * last match the fixed colors of the class and Miscellaneous tiles in buildNcertCategories.
     */
    private String[] colors = {
            "#db89c5",
            "#fa90b4",
            "#a4b2ff",
            "#63ccb6",
            "#a4b2ff",
            "#69d9e7",
            "#df83c6",
            "#fa90b4"
    };
    /**
     * Next index into colors. It advances only for non-Miscellaneous entries and wraps to 0 on
     * reaching colors.length, so it stays within 0 to 7. As a field it is not reset by
     * buildCategories, so a second build continues the cycle where the first one stopped.
     */
    private int colorIndex = 0;
    /**
     * buildCategories reads it for the app check, and onCustomClick does nothing while it is null.
     */
    private Activity activity;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; all setup
     * happens in onCreateView.
     */
    public CategoriesFragment() {
    }

    /**
     * Both builders add to the same field, so clearing first keeps a rebuild from appending to the
     * tiles of an earlier build.
     */
    private ArrayList<CategoryBean> buildCategories() {
        categories.clear();
        if (SupportUtil.isAppNCERTMain(activity)) {
            return buildNcertCategories();
        } else {
            return buildHomeCategories();
        }
    }

    /**
     * Appends fourteen fixed entries in display order. The first six and Miscellaneous use their
     * own image with empty text. The seven class entries, Class 12 down to Class 6, share one
     * drawable, set imageShow to false and carry a Roman-numeral text label. Each catId is what
     * onCustomClick later passes on as a string.
     */
    private ArrayList<CategoryBean> buildNcertCategories() {

        //JEE
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setId(R.drawable.cat_iit_jee);
        categoryBean.setTitle("JEE");
        categoryBean.setCatId(4913);
        categoryBean.setColorDisplay("#7fcdee");
        categoryBean.setImageShow(true);
        categoryBean.setTextDisplay("");
        categories.add(categoryBean);

        //NEET
        CategoryBean categoryBean2 = new CategoryBean();
        categoryBean2.setId(R.drawable.cat_neet);
        categoryBean2.setTitle("NEET");
        categoryBean2.setColorDisplay("#f38ca2");
        categoryBean2.setCatId(4914);
        categoryBean2.setImageShow(true);
        categoryBean2.setTextDisplay("");
        categories.add(categoryBean2);

        //CUET
        CategoryBean categoryBean3 = new CategoryBean();
        categoryBean3.setId(R.drawable.ic_cuet);
        categoryBean3.setTitle("CUET");
        categoryBean3.setColorDisplay("#a8a4f8");
        categoryBean3.setCatId(41567);
        categoryBean3.setImageShow(true);
        categoryBean3.setTextDisplay("");
        categories.add(categoryBean3);

        //OLYMPIAD
        CategoryBean categoryBean4 = new CategoryBean();
        categoryBean4.setId(R.drawable.cat_olypiad);
        categoryBean4.setTitle("Olympiad");
        categoryBean4.setColorDisplay("#a8a4f8");
        categoryBean4.setCatId(4915);
        categoryBean4.setImageShow(true);
        categoryBean4.setTextDisplay("");
        categories.add(categoryBean4);

        //ENTRANCE
        CategoryBean categoryBean5 = new CategoryBean();
        categoryBean5.setId(R.drawable.cat_entrance);
        categoryBean5.setTitle("Entrance Exams");
        categoryBean5.setCatId(4916);
        categoryBean5.setColorDisplay("#f8bd88");
        categoryBean5.setImageShow(true);
        categoryBean5.setTextDisplay("");
        categories.add(categoryBean5);

        //SCHOOL
        CategoryBean categoryBean6 = new CategoryBean();
        categoryBean6.setId(R.drawable.cat_school);
        categoryBean6.setTitle("School Admissions");
        categoryBean6.setCatId(4917);
        categoryBean6.setColorDisplay("#70cfd2");
        categoryBean6.setImageShow(true);
        categoryBean6.setTextDisplay("");
        categories.add(categoryBean6);

        //XII
        CategoryBean categoryBean7 = new CategoryBean();
        categoryBean7.setId(R.drawable.ncert_books);
        categoryBean7.setTitle("Class 12");
        categoryBean7.setCatId(4918);
        categoryBean7.setColorDisplay("#db89c5");
        categoryBean7.setImageShow(false);
        categoryBean7.setTextDisplay("XII");
        categories.add(categoryBean7);

        //XI
        CategoryBean categoryBean8 = new CategoryBean();
        categoryBean8.setId(R.drawable.ncert_books);
        categoryBean8.setTitle("Class 11");
        categoryBean8.setCatId(4919);
        categoryBean8.setColorDisplay("#fa90b4");
        categoryBean8.setImageShow(false);
        categoryBean8.setTextDisplay("XI");
        categories.add(categoryBean8);

        //X
        CategoryBean categoryBean9 = new CategoryBean();
        categoryBean9.setId(R.drawable.ncert_books);
        categoryBean9.setTitle("Class 10");
        categoryBean9.setCatId(4920);
        categoryBean9.setColorDisplay("#a4b2ff");
        categoryBean9.setImageShow(false);
        categoryBean9.setTextDisplay("X");
        categories.add(categoryBean9);

        //IX
        CategoryBean categoryBean10 = new CategoryBean();
        categoryBean10.setId(R.drawable.ncert_books);
        categoryBean10.setTitle("Class 9");
        categoryBean10.setImageShow(false);
        categoryBean10.setColorDisplay("#63ccb6");
        categoryBean10.setTextDisplay("IX");
        categoryBean10.setCatId(4921);
        categories.add(categoryBean10);

        //VIII
        CategoryBean categoryBean11 = new CategoryBean();
        categoryBean11.setId(R.drawable.ncert_books);
        categoryBean11.setTitle("Class 8");
        categoryBean11.setImageShow(false);
        categoryBean11.setColorDisplay("#a4b2ff");
        categoryBean11.setTextDisplay("VIII");
        categoryBean11.setCatId(4922);
        categories.add(categoryBean11);

        //VII
        CategoryBean categoryBean12 = new CategoryBean();
        categoryBean12.setId(R.drawable.ncert_books);
        categoryBean12.setTitle("Class 7");
        categoryBean12.setColorDisplay("#69d9e7");
        categoryBean12.setImageShow(false);
        categoryBean12.setTextDisplay("VII");
        categoryBean12.setCatId(4923);
        categories.add(categoryBean12);

        //VI
        CategoryBean categoryBean13 = new CategoryBean();
        categoryBean13.setId(R.drawable.ncert_books);
        categoryBean13.setTitle("Class 6");
        categoryBean13.setColorDisplay("#df83c6");
        categoryBean13.setImageShow(false);
        categoryBean13.setTextDisplay("VI");
        categoryBean13.setCatId(4924);
        categories.add(categoryBean13);


        //Miscellaneous
        CategoryBean categoryBean14 = new CategoryBean();
        categoryBean14.setId(R.drawable.miscellonous);
        categoryBean14.setTitle("Miscellaneous");
        categoryBean14.setImageShow(true);
        categoryBean14.setColorDisplay("#fa90b4");
        categoryBean14.setTextDisplay("");
        categoryBean14.setCatId(4982);
        categories.add(categoryBean14);

        return categories;
    }

    /**
     * Parses the "cat_id" argument as an int, so a non-numeric value throws NumberFormatException
     * here. It then looks up that key's map of category id to name. A null or empty map leaves the
     * list empty. The map is a LinkedHashMap, so tiles follow its insertion order.
     */
    private ArrayList<CategoryBean> buildHomeCategories() {
        int categoryId = Integer.parseInt(getArguments().getString("cat_id"));
        LinkedHashMap<Integer, String> allDailyUpdate//Cat, Cat Name
                = HomeListData.getHomeAllData()
                .get(categoryId);
        if (allDailyUpdate != null && !allDailyUpdate.isEmpty()) {
            Iterator<Map.Entry<Integer, String>> iterator
                    = allDailyUpdate.entrySet().iterator();
            while (iterator.hasNext()) {
                CategoryBean categoryBean = new CategoryBean();
                Map.Entry<Integer, String> categoriesEntry = iterator.next();
                categoryBean.setTitle(categoriesEntry.getValue());
                categoryBean.setCatId(categoriesEntry.getKey());
                // Matched ignoring case. Such an entry gets the Miscellaneous drawable and the
                // last color without advancing colorIndex. E.g. "Class 10", "Miscellaneous",
                // "Class 9" with colorIndex 0 get colors[0], colors[7] and colors[1], leaving
                // colorIndex at 2.
                if (categoryBean.getTitle().equalsIgnoreCase("Miscellaneous")) {
                    categoryBean.setId(R.drawable.miscellonous);
                    categoryBean.setColorDisplay(colors[colors.length-1]);
                    categoryBean.setImageShow(true);
                } else {
                    categoryBean.setId(R.drawable.ncert_books);
                    categoryBean.setColorDisplay(colors[colorIndex++]);
                    categoryBean.setImageShow(false);
                }
                // Wraps after the post-increment above. Using index 7 leaves colorIndex at 8,
                // which is reset here, so the next entry reads colors[0] instead of running past
                // the array.
                if (colorIndex == colors.length) {
                    colorIndex = 0;
                }
                // Every entry gets text, Miscellaneous included. It contains no "Class", so
                // toRomanTitle returns it unchanged.
                categoryBean.setTextDisplay(toRomanTitle(categoriesEntry.getValue()));
                categories.add(categoryBean);
            }
        }
        return categories;
    }

    /**
     * Converts only titles containing "Class". "Class 10" becomes "10" after removing "Class " and
     * trimming, and 10 goes to SupportUtil.integerToRoman, whose result is returned. A title such
     * as "Class Notes" makes parseInt throw; the exception is caught and the title is returned as
     * is, as for any title without "Class".
     */
    private String toRomanTitle(String title) {
        try {
            if (title.contains("Class")) {
                return SupportUtil
                        .integerToRoman(
                                Integer.parseInt(title.replace("Class ","").trim())
                        );
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Both builders return the categories field, so the adapter gets that list itself. Tiles
     * appear three per row, and their clicks come back through onCustomClick.
     */
    private void setupRecycler(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.ncert_cat_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), this, buildCategories()));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_ncert_news_categories, container, false);

        // Must be assigned before setupRecycler, because buildCategories passes it to
        // SupportUtil.isAppNCERTMain.
        activity = getActivity();
        setupRecycler(rootView);
        return rootView;
    }


    /**
     * Opens the updates screen for the tapped tile with its catId as a string and its title. A
     * position at or beyond categories.size() is ignored, as is a click before activity is set.
     */
    @Override
    public void onCustomClick(int position) {
        if (activity != null) {
            if (categories != null && categories.size() > position) {
                SupportUtil.openUpdatesActivity(activity,
                        categories.get(position).getCatId() + "",
                        categories.get(position).getTitle(),0);
            }
        }
    }
}
