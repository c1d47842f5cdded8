/*
 * Lets the user pick categories from a flexbox grid of classes loaded from the network, marks the
 * ones already stored as selected, and posts the chosen set to the server. onCreate reads the
 * is_first_open flag from the arguments. That flag chooses the layout, hides the close icon and
 * decides how the screen exits after a save. onCreateView binds the views and then starts
 * loadData, whose success fills the shared classes list and refreshes the adapter. The adapter
 * reports each tap back through onItemClicked, which dims or highlights the save button, and
 * saving reads that same list, keeping only rows whose selected flag is set.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import app.adapter.UserPreferenceAdapter2;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.UserPreferencesEntity;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferencesFragment extends Fragment implements Response.OnClickListener<ClassModel> {

    /**
     * The one list behind the adapter, the selection checks and the save. loadList clears and
     * refills it in place instead of replacing it, so the instance handed to the adapter in
     * initView is the one that changes.
     */
    private final List<ClassModel> classes = new ArrayList<>();
    private UserPreferenceAdapter2 adapter;
    private View noDataView;
    private View closeButton;
    private Button saveButton;
    private ProgressBar progressBar;
    /**
     * Set from the arguments in onCreate, before onCreateView reads it to choose the layout and
     * the close icon's visibility; without arguments it stays false.
     */
    private boolean isFirstOpen;
    private Activity activity;
    private NetworkUtil networkUtil;
    /**
     * Sent as the host of every selected preference, both in each UserPreferencesEntity and in
     * each JSON object.
     */
    private final String hostKey = "translater_host";
    /**
     * Assigned only when the hosting context implements PreferenceListener; otherwise it stays
     * null and a first-open save skips the notification.
     */
    private PreferenceListener listener;

    public interface PreferenceListener {
        void onPreferencesSaved();
    }

    /**
     * Walks the classes once and, for each selected row, builds both a UserPreferencesEntity and a
     * JSON object with category_id, parent_id and host. Only the JSON string, the user's firebase
     * id and the full classes list are passed to saveUserPreferences. Example: with three classes
     * of which ids 4 and 9 are selected, the array holds two objects, in list order.
     */
    private void savePreferences() {


        List<UserPreferencesEntity> entityList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray();
            for (ClassModel selectedClass : classes) {
                if (selectedClass.isSelected()) {
                    entityList.add(new UserPreferencesEntity(selectedClass.getId(), selectedClass.getParentId(), hostKey));

                    JSONObject prefObject = new JSONObject();
                    prefObject.put("category_id", selectedClass.getId());
                    prefObject.put("parent_id", selectedClass.getParentId());
                    prefObject.put("host", hostKey);

                    jsonArray.put(prefObject);
                }
            }

            String firebaseId = McqApplication.getInstance().getLoginSdk().getUserFirebaseId();

            GsonParser.toJson(entityList, new TypeToken<List<UserPreferencesEntity>>() {
            });

            // Loading swaps the save button for the progress bar, so it can't be tapped again
            // while the request runs. It is swapped back on failure, and on success only while the
            // fragment is still added.
            setLoading(true);
            networkUtil.saveUserPreferences(firebaseId, jsonArray.toString(),classes, new Response.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // The callback can arrive after the user left the screen. UI updates and
                    // navigation happen only while the fragment is still added.
                    if (activity != null && isAdded()) {
                        setLoading(false);
                        BaseUtil.showToast(activity, "Preferences saved successful.");
                        // After a first-open save the listener is told and this fragment is popped
                        // from the parent's back stack; otherwise the save ends with a back press
                        // on the activity.
                        if (isFirstOpen) {
                            if (listener != null) {
                                listener.onPreferencesSaved();
                            }
                            getParentFragmentManager().popBackStack();
                        } else {
                            activity.onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    // Restores the save button and shows the exception's message as a toast.
                    setLoading(false);
                    BaseUtil.showToast(activity, error.getMessage());
                }
            });

        } catch (Exception e) {
            // An exception thrown in this block is only printed; no toast is shown for it.
            e.printStackTrace();
        }

    }

    /**
     * Stops at the first selected class; an empty list or a list with no selection yields false,
     * which makes the save button show a toast instead of saving.
     */
    private boolean hasSelection() {
        boolean isSelected = false;
        if (classes.size() > 0) {
            for (ClassModel selectedClass : classes) {
                if (selectedClass.isSelected()) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    /**
     * Alpha 255 is fully opaque and 100 dims the background to about 39% (100 / 255). The button
     * stays clickable either way, since the click handler checks hasSelection itself.
     */
    private void setSaveButtonAlpha(boolean isHighLight) {

        if (saveButton != null) {
            saveButton.getBackground().setAlpha(isHighLight ? 255 : 100);
        }
    }

    /**
     * Only ever shows the empty view; hiding it is left to loadList.
     */
    private void showNoDataIfEmpty() {
        if (classes.size() <= 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
        }
    }

    /**
     * Needs progressBar and saveButton already bound by initView.
     */
    private void setLoading(boolean isLoading) {

        progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        saveButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * For each stored preference, marks the first class with the same category id as selected;
     * stored ids with no matching class are ignored. Example: stored ids 2 and 7 against classes
     * 1, 2 and 3 select only class 2. The cost is the stored count times the list size.
     */
    private void markSelectedClasses(List<ClassModel> list) {

        List<UserPreferencesEntity> selectedClasses = UserPreferenceManager.getSelectionList(activity);
        if (selectedClasses != null) {
            for (UserPreferencesEntity pref : selectedClasses) {
                for (ClassModel cls : list) {
                    if(pref.getCategoryId() == cls.getId()) {
                        cls.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    private void fetchClasses() {
        loadData();
    }

    /**
     * Missing arguments leave isFirstOpen false, so the screen uses the full-page layout with the
     * close icon shown.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFirstOpen = bundle.getBoolean("is_first_open");
        }
    }

    private void initView(View view) {
        noDataView = view.findViewById(R.id.ll_no_data);
        closeButton = view.findViewById(com.alrelor.R.id.iv_close);
        saveButton = view.findViewById(neet.ug.latest.R.id.btn_save);
        progressBar = view.findViewById(neet.ug.latest.R.id.progress_bar);
        RecyclerView recyclerView = view.findViewById(neet.ug.latest.R.id.recycler_view);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(flexboxLayoutManager);

        // The adapter gets the classes list itself and this fragment as its click listener, so
        // taps come back to onItemClicked.
        adapter = new UserPreferenceAdapter2(activity, classes, this);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs only with at least one class selected.
                if (hasSelection()) {
                    savePreferences();
                } else {
                    BaseUtil.showToast(activity, "Please select at least one category.");
                }
            }
        });

        // INVISIBLE rather than GONE hides the close icon on first open while keeping its space in
        // the layout.
        closeButton.setVisibility(isFirstOpen ? View.INVISIBLE : View.VISIBLE);

    }

    private void loadData() {

        // Root category id from an integer resource; its subcategory tree supplies the classes.
        int mainCategoryId = getResources().getInteger(neet.ug.latest.R.integer.user_preference_cat_id);
        networkUtil.getSubCategoriesTree("host_preferences",mainCategoryId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> data, ClassModel mainCategory) {
                loadList(data);
            }

            @Override
            public void onDataRefreshFromServer(boolean isAvailable) {

            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry view appears only while nothing is listed; with rows already shown the
                // retry offer is dropped.
                if (classes.size() <= 0) {
                    BaseUtil.showNoDataRetry(noDataView, retry);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure shows the empty view only if the list is still empty.
                showNoDataIfEmpty();
            }
        });

    }

    /**
     * Hides the empty view, then replaces the list contents. A non-empty result gets the stored
     * selections re-applied and the button highlight recomputed. A null or empty result leaves the
     * list empty and shows the empty view again. The adapter is notified in both cases.
     */
    private void loadList(List<ClassModel> result){

        BaseUtil.showNoData(noDataView, View.GONE);
        classes.clear();
        if (result != null && result.size() > 0) {
            classes.addAll(result);
            markSelectedClasses(classes);
            setSaveButtonAlpha(hasSelection());
        }
        if (result == null || result.size() <= 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(View view, ClassModel item) {
        // Recomputes the highlight from the whole list on every tap, using whatever selected flags
        // the items hold at that moment.
        setSaveButtonAlpha(hasSelection());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PreferenceListener) {
            listener = (PreferenceListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because the layout choice depends on
        // isFirstOpen.
        getIntentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Dialog layout on first open, full page otherwise; initView looks up the same ids in
        // either one.
        View view = inflater.inflate(isFirstOpen ? neet.ug.latest.R.layout.fragment_user_preferences_dialog : neet.ug.latest.R.layout.fragment_user_preferences, container, false);
        // activity and networkUtil must be set before initView and fetchClasses, which both use
        // them.
        activity = getActivity();
        networkUtil = new NetworkUtil(activity);

        initView(view);
        fetchClasses();

        return view;
    }
}
