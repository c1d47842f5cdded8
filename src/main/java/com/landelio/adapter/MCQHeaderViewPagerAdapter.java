/*
 * Backs a ViewPager whose pages are fragments registered in order through addFragment, and builds
 * matching custom tab views for a tab strip. Five parallel lists share one index per page, so each
 * getter reads the same position across them. getItemPosition and saveState make the pager rebuild
 * pages on every data change and keep no page state. getTabView applies day or night text and tint
 * colours, while getSelectedTabView leaves the layout's default look.
 */
package com.landelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.List;

public class MCQHeaderViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<Integer> mFragmentIconList = new ArrayList<>();
    private final List<String> mFragmentImageList = new ArrayList<>();
    private final List<Boolean> isUseImageResId = new ArrayList<>();
    /**
     * Always null, so each inflate returns the tab layout's root unattached and without parent
     * layout params.
     */
    private final ViewGroup nlParent = null;
    private Context context;

    public MCQHeaderViewPagerAdapter(FragmentManager fm, Context context) {
        // The 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page's fragment reaches the resumed state.
        super(fm, 1);
        this.context = context;
    }

    /**
     * Appends one entry to each of the five lists, keeping them the same length; pages and tabs
     * appear in call order.
     */
    public void addFragment(Fragment fragment, String title, int drawable, String imageUrl, boolean isUseDrawable) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mFragmentIconList.add(drawable);
        mFragmentImageList.add(imageUrl);
        isUseImageResId.add(isUseDrawable);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    // POSITION_NONE: pages are always recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    public View getSelectedTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.mcq_custom_tab, nlParent);
        TextView tab = view.findViewById(R.id.tabTextView);
        tab.setText(mFragmentTitleList.get(position));
        ImageView iconIV = view.findViewById(R.id.tabImageView);
        // A non-zero drawable id wins when isUseDrawable is set; otherwise a non-empty URL is
        // loaded with a placeholder, and an empty URL falls back to the drawable id even when
        // isUseDrawable was false.
        if (isUseImageResId.get(position) && mFragmentIconList.get(position) != 0)
            iconIV.setImageResource(mFragmentIconList.get(position));
        else {
            if (TextUtils.isEmpty(mFragmentImageList.get(position)))
                iconIV.setImageResource(mFragmentIconList.get(position));
            else
                MCQUtil.loadUserImage(mFragmentImageList.get(position), MCQUtil.getMockImageUrl(), iconIV, R.drawable.ic_mcq_placeholder);
        }
        return view;
    }

    @Override
    public Parcelable saveState() {
        // With null the pager keeps no page state to restore later.
        return null;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.mcq_custom_tab, nlParent);
        TextView tab = view.findViewById(R.id.tabTextView);
        tab.setText(mFragmentTitleList.get(position));
        ImageView iconIV = view.findViewById(R.id.tabImageView);
        // Text colour and icon tint depend on the SDK's day mode; the tint is set before the
        // image, and the ImageView keeps its filter when the image changes.
        if (MCQSdk.getInstance().isDayMode()) {
            tab.setTextColor(Color.parseColor("#50000000"));
            iconIV.setColorFilter(Color.parseColor("#80ffffff"), PorterDuff.Mode.SRC_ATOP);
        } else {
            tab.setTextColor(Color.parseColor("#99ffffff"));
            iconIV.setColorFilter(Color.parseColor("#80000000"), PorterDuff.Mode.SRC_ATOP);
        }
        if (isUseImageResId.get(position) && mFragmentIconList.get(position) != 0)
            iconIV.setImageResource(mFragmentIconList.get(position));
        else {
            if (TextUtils.isEmpty(mFragmentImageList.get(position)))
                iconIV.setImageResource(mFragmentIconList.get(position));
            else
                MCQUtil.loadUserImage(mFragmentImageList.get(position), MCQUtil.getMockImageUrl(), iconIV, R.drawable.ic_mcq_placeholder);
        }
        return view;
    }
}
