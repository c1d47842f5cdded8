/*
 * Holds a horizontal card slider inside a RecyclerView row, built from a SliderModel cached as
 * JSON in preferences. setSliderJson writes that cache under TAG_CARD_SLIDER, and
 * updateSlider(Context) parses it back and hands it to updateSlider(SliderModel). That method
 * sorts the items by rank, copies them into the list shared with SliderAdapter, and shows or hides
 * the row. With two or more cards it also adds page dots, auto scrolling, a width offset and snap
 * paging. A tapped card is passed to ClassesUtil.openActivity.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.util.BasePrefUtil;
import com.helper.util.GsonParser;

import app.adapter.SliderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.model.DynamicModel;
import letest.ncertbooks.model.SliderModel;

public class CardSlider extends RecyclerView.ViewHolder {
    public static final int ITEM_TYPE_SLIDER = 2;

    private SliderAdapter adapter;
    private HorizontalCardScrollHolder autoSlider;
    /**
     * The adapter is given this exact list instance, so updates clear and refill it and then
     * notify, instead of creating a new adapter.
     */
    private final ArrayList<DynamicModel> sliderList = new ArrayList<>();
    private final RecyclerView recyclerView;
    public static final String TAG_CARD_SLIDER = "CardSlider";

    public CardSlider(View itemView) {
        super(itemView);
        // The inner list is found by its view tag; when the tag is missing, init and updateSlider
        // return early and the holder shows nothing.
        recyclerView = itemView.findViewWithTag("recycler_view");
        init(itemView.getContext());
    }

    private void init(Context context) {
        if (recyclerView == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDecorationHorizontalCardMargin(context, 8, 8));

        adapter = new SliderAdapter(sliderList, new Response.OnClickListener<DynamicModel>() {
            @Override
            public void onItemClicked(View view, DynamicModel data) {
                // Sends the card's type as the action code and its action as the URL string, so
                // type 1 opens the in-app browser and type 2 opens Chrome.
                ClassesUtil.openActivity(context, data.getType(), data.getAction());
            }
        });
        recyclerView.setAdapter(adapter);

        autoSlider = new HorizontalCardScrollHolder(recyclerView);
    }

    public static void setSliderJson(Context context, SliderModel sliderModel) {
        if (context == null || sliderModel == null) {
            // A missing context or model stores an empty string, which clears the cached slider.
            BasePrefUtil.setString(context, TAG_CARD_SLIDER, "");
        }else {
            String _json = GsonParser.toJsonAll(sliderModel,SliderModel.class);
            BasePrefUtil.setString(context, TAG_CARD_SLIDER, _json);
        }
    }

    private void sortArrayList(List<DynamicModel> itemData) {
        // Sorts in ascending rank order, in place, on the model's own item list, so the caller's
        // model is reordered as well.
        Collections.sort(itemData, (list1, list2) -> Integer.valueOf(list1.getRank()).compareTo(Integer.valueOf(list2.getRank())));
    }

    public void updateSlider(Context context) {
        String _json = BasePrefUtil.getString(context, TAG_CARD_SLIDER);
        SliderModel dashboardSliderData = (SliderModel) GsonParser.fromJsonAll(_json,SliderModel.class);
        updateSlider(dashboardSliderData);
    }
    public void updateSlider(SliderModel dashboardSliderData) {
        if (recyclerView == null) return;

        // A null model, a null item list or an empty item list hides the row rather than leaving
        // the old cards on screen.
        if ((dashboardSliderData != null) && (dashboardSliderData.getItemData() != null && dashboardSliderData.getItemData().size() > 0)) {
            sortArrayList(dashboardSliderData.getItemData());
            sliderList.clear();
            sliderList.addAll(dashboardSliderData.getItemData());
            // A single card gets none of the paging extras, so it shows no dots, does not auto
            // scroll and does not snap.
            if (sliderList.size() > 1) {
                recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(LinearLayoutManager.HORIZONTAL));
                if (autoSlider != null)
                    autoSlider.setAutoScroll(dashboardSliderData.getRotationTime(), sliderList.size());
                adapter.setItemWidthOffset(recyclerView.getContext(), 100);
                // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when a
                // different OnFlingListener is already set; this check keeps a repeated update
                // from attaching a second helper.
                if (recyclerView.getOnFlingListener() == null)
                    new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
