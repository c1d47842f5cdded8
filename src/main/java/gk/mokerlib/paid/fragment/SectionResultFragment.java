/*
 * Reads its list from the AdvSolutionDataHolder stored in AdvSolutionDataHolderMap under the
 * "Title" argument. That holder must be put there before this view is created. With no holder or
 * no questions it shows the no-data view; otherwise it builds a SectionResultAdapter.
 */
package gk.mokerlib.paid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.SectionResultAdapter;
import gk.mokerlib.paid.util.AdvSolutionDataHolder;
import gk.mokerlib.paid.util.AdvSolutionDataHolderMap;
import gk.mokerlib.paid.util.SharedPrefUtil;

/**
 * One tab of a section's result (correct / incorrect / unattempted questions). Args: "mock_id",
 * "Title" (the key of its data in AdvSolutionDataHolderMap) and "sectionName".
 */
public class SectionResultFragment extends Fragment {

    private SectionResultAdapter adapter;

    public SectionResultFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paid_frag_list_no_data, container, false);
        // With no arguments, every lookup below gets its default, such as a null title and a mock
        // id of 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString("Title");
        AdvSolutionDataHolder holder = AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().get(title);
        View llNoData = view.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        // In this case no adapter is created, so a later refreshData does nothing.
        if (holder == null || holder.getPaidQuestions() == null || holder.getPaidQuestions().isEmpty()) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return view;
        }
        llNoData.setVisibility(View.GONE);
        // A missing results list becomes an empty one, so the adapter never gets null.
        ArrayList<gk.mokerlib.paid.model.PaidMockTestResult> results = holder.getPaidMockTestResults() != null
                ? holder.getPaidMockTestResults() : new ArrayList<>();
        // A "lang_eng" argument, written by refreshData, wins; otherwise the saved "paid_lang_eng"
        // preference decides.
        adapter = new SectionResultAdapter(requireActivity(), args.getInt("mock_id"), title, args.getString("sectionName"),
                holder.getPaidQuestions(), results, args.getBoolean("lang_eng", SharedPrefUtil.getBoolean(requireContext(), "paid_lang_eng")), requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Shows the questions again in the language the screen now uses.
     */
    public void refreshData(boolean isLangEng) {
        if (adapter != null && getContext() != null) {
            // Kept in the arguments so that a recreated view reads the current language instead of
            // the preference.
            getArguments().putBoolean("lang_eng", isLangEng);
            adapter.setLangEng(isLangEng);
            adapter.notifyDataSetChanged();
        }
    }
}
