/*
 * Shows the user's profile screen and flips it between a profile menu and an explore view that
 * lists the user's saved class preferences. The exploreEnabled flag is set before the view exists,
 * through newInstance or setExploreEnabled, and decides the first visibility of the explore menu,
 * explore card and profile menu in onViewCreated. After that, the switch button and the first
 * successful login update apply it again through refreshMenuState. Each onResume reloads
 * preferenceItems from stored data, and the adapter built in onViewCreated redraws that same list.
 * Menu clicks open other screens, and the first three open only after registration is complete.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserPreferenceAdapter2;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.ListMaintainer;
import com.login.LoginSdk;
import com.login.fragment.BaseProfileFragment;
import com.landelio.util.MCQClassUtil;
import com.pelvivik.PDFViewer;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.UserPreferencesEntity;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

import neet.ug.latest.R;

public class ProfileFragment2 extends BaseProfileFragment {
    private TextView userNameView;
    private Button switchButton;
    private boolean showActionBar;
    /**
     * Starts false; while true, the explore menu shows in place of the profile menu and the edit
     * button is hidden, and the explore card also shows if preferences are saved.
     */
    private boolean exploreEnabled=false;
    private View userProfileMenu,exploreMenu,loginMenu,cardViewExplore;
    /**
     * Owned by this fragment and handed once to the adapter, so loadPreferences refills it in
     * place instead of replacing it, and the adapter sees the change after notifyDataSetChanged.
     */
    private final List<ClassModel> preferenceItems = new ArrayList<>();
    private UserPreferenceAdapter2 adapter;
    /**
     * Null when the host context does not implement ExploreListener; onStart checks for that
     * before calling it.
     */
    private ExploreListener hostListener;
    /**
     * Same as newInstance(false): the screen opens on the profile menu rather than the explore
     * view.
     */
    public static ProfileFragment2 create() {
        return ProfileFragment2.newInstance(false);
    }

    /**
     * The explore card needs both explore mode and saved preferences; with explore on but nothing
     * saved, only the explore menu shows.
     */
    private boolean canShowExplore() {
        return exploreEnabled && UserPreferenceManager.isPreferenceSaved(activity);
    }

    public static ProfileFragment2 newInstance(boolean isPreference) {
        return new ProfileFragment2().setExploreEnabled(isPreference);
    }

    /**
     * Returns this so it chains after construction; the initial visibility follows it only if it
     * runs before onViewCreated, since a later call changes just the field until refreshMenuState
     * runs.
     */
    public ProfileFragment2 setExploreEnabled(boolean exploreEnabled) {
        this.exploreEnabled = exploreEnabled;
        return this;
    }

    @Override
    protected boolean onValidationCheck() {
        return true;
    }

    @Override
    protected int getLayoutFile() {
        // The editable and read-only profiles use different layouts; onViewCreated and
        // onLoginUpdateStatus also branch on this same inherited flag.
        return isProfileTypeEditable ? R.layout.fragment_user_profile_editable : R.layout.fragment_user_profile;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only if the host implements the interface; other hosts attach
        // normally and get no explore callbacks.
        if (context instanceof ExploreListener) {
            hostListener = (ExploreListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler sees the click first; ids not matched below do nothing here.
        super.onClick(v);
        if (v.getId() == R.id.menu_profile_1) {
            // Items 1 to 3 need a completed registration and otherwise only show a toast; items 4
            // to 9 open whatever the login state.
            if (isRegComplete) {
                MCQClassUtil.openPerformanceActivity(activity, LoginSdk.getInstance().getUserId());
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (v.getId() == R.id.menu_profile_2) {
            if (isRegComplete) {
                startActivity(new Intent(activity, HistoryActivity.class));
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (v.getId() == R.id.menu_profile_3) {
            if (isRegComplete) {
                SupportUtil.openMockLeaderBoard(activity);
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (v.getId() == R.id.menu_profile_4) {
            PDFViewer.openPdfDownloadedListActivity(activity);
        } else if (v.getId() == R.id.menu_profile_5) {
            PDFViewer.openPdfBookmarkActivity(activity);
        } else if (v.getId() == R.id.menu_profile_6) {
            McqApplication.getInstance().openBookmarks(activity);
        } else if (v.getId() == R.id.menu_profile_7) {
            SupportUtil.openUpdatesActivity(activity, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
        } else if (v.getId() == R.id.menu_profile_8) {
            SupportUtil.share("", activity);
        } else if (v.getId() == R.id.menu_profile_9) {
            SupportUtil.rateUs(activity);
        }
    }

    @Override
    protected boolean isHideDefaultValidationAlert() {
        return false;
    }

    @Override
    protected boolean isDisableProfileEditSwitchOption() {
        return true;
    }

    @Override
    protected boolean isFinishWhenEditCompleted() {
        return true;
    }

    @Override
    protected void onEditButtonClicked() {
        UserProfileActivity.open(activity, true, true);
    }

    @Override
    protected void onEditModeUpdate(boolean isEditModeEnabled) {
        if (ivEditImage != null) {
            ivEditImage.setVisibility(isEditModeEnabled ? View.VISIBLE : View.GONE);
        }
    }
    // menu state is refreshed only on the first successful login update
    private boolean animation=true;
    @Override
    protected void onLoginUpdateStatus(boolean isRegComplete) {
        // Only the read-only layout has its login menu and switch button changed here; this branch
        // relies on onViewCreated having already found loginMenu, switchButton and userNameView.
        if (!isProfileTypeEditable) {
            if (isRegComplete) {
                loginMenu.setAlpha(1);
                // Later logged-in updates only restore full opacity and do not animate the menus
                // again.
                if(animation) {
                    animation=false;
                    refreshMenuState();
                }
            }
            else{
                // Logged out: the edit button is hidden, the switch button becomes a login prompt
                // (its click handler then opens login) and the login-gated menu is dimmed to 30%
                // opacity.
                btnProfileEdit.setVisibility(View.GONE);
                switchButton.setText("Login or Sign up");
                userNameView.setText("Login or Sign up to get explore");
                loginMenu.setAlpha(.3f);
            }
        }
        // Runs for both layouts and after the branch above, so a non-empty name from the SDK
        // overwrites the logged-out hint text.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserName())) {
            if (userNameView != null) {
                userNameView.setText(LoginSdk.getInstance().getUserName());
            }
        }
    }

    @Override
    protected void onProfileConfigurationUpdate() {
        setPlaceHolderIcon(R.drawable.ic_profile_placeholder);
    }
    @Override
    protected void onGetDataFromArguments(Bundle arguments) {
        // A missing key gives false, so the action bar stays hidden unless the caller asks for it.
        showActionBar = arguments.getBoolean("show_action_bar", false);
    }
    @Override
    protected void onViewCreated(View v) {
        userNameView = v.findViewById(R.id.tv_user_name);
        userProfileMenu=v.findViewById(R.id.menu_user_profile);
        exploreMenu=v.findViewById(R.id.menu_user_explore);
        loginMenu=v.findViewById(R.id.menu_login_functionality);
        cardViewExplore=v.findViewById(R.id.card_view_explore);
        // The explore menu and the profile menu get opposite visibilities, so exactly one shows;
        // refreshMenuState applies the same rules later with animation.
        exploreMenu.setVisibility(exploreEnabled?View.VISIBLE:View.GONE);
        cardViewExplore.setVisibility(canShowExplore()?View.VISIBLE:View.GONE);
        userProfileMenu.setVisibility(exploreEnabled?View.GONE:View.VISIBLE);
        switchButton = v.findViewById(R.id.btn_profile_switch);
        View pinCodeInfoTextView = v.findViewById(R.id.tv_pin_code_message);
        View actionBarLayout = v.findViewById(R.id.layout_action_bar);
        // All nine menu items report to this fragment's onClick, which dispatches by view id.
        v.findViewById(R.id.menu_profile_1).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_2).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_3).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_4).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_5).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_6).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_7).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_8).setOnClickListener(this);
        v.findViewById(R.id.menu_profile_9).setOnClickListener(this);
        // Editable profiles show the pin code message and pass the email view to disableViewTouch;
        // read-only profiles hide the name field instead.
        if (isProfileTypeEditable) {
            pinCodeInfoTextView.setVisibility(View.VISIBLE);
            disableViewTouch(tvEmail);
        } else {
            pinCodeInfoTextView.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }
        actionBarLayout.setVisibility(showActionBar ? View.VISIBLE : View.GONE);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unregistered users are sent to login and explore mode stays as it was; if the
                // SDK instance is null, the check is skipped and the toggle goes ahead.
                if (LoginSdk.getInstance() != null && !LoginSdk.getInstance().isRegComplete()) {
                    McqApplication.getInstance().openLogin2(false);
                    return;
                }
                // The flag is flipped before refreshMenuState so that it reads the new value.
                exploreEnabled = !exploreEnabled;
                refreshMenuState();
            }
        });
        v.findViewById(R.id.iv_edit_preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preference changes made there show up through the reload that runs when this
                // fragment resumes.
                UserPreferenceActivity.showPreferenceIfNeeded(activity);
            }
        });

        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(layoutManager);

        // Bound to preferenceItems, which starts empty and is filled by loadPreferences on resume;
        // the third argument is passed as null.
        adapter = new UserPreferenceAdapter2(activity, preferenceItems, null);
        recyclerView.setAdapter(adapter);

    }

    private void refreshMenuState() {
        // Applies the same visibility rules as onViewCreated, through
        // BaseAnimationUtil.alphaAnimation with the argument 200 for each view.
        BaseAnimationUtil.alphaAnimation(exploreMenu,exploreEnabled?View.VISIBLE:View.GONE,200);
        BaseAnimationUtil.alphaAnimation(cardViewExplore,canShowExplore()?View.VISIBLE:View.GONE,200);
        BaseAnimationUtil.alphaAnimation(userProfileMenu,exploreEnabled?View.GONE:View.VISIBLE,200);
        // The label names the mode a tap switches to: in explore mode it offers View Profile,
        // otherwise Explore.
        switchButton.setText(exploreEnabled?"View Profile":"Explore");
        btnProfileEdit.setVisibility(exploreEnabled?View.GONE:View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(hostListener!=null){
            // Reports true on every start, whatever the value of exploreEnabled.
            hostListener.onExploreToggled(true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list in step with preference changes made on other
        // screens.
        loadPreferences();
    }
    private void loadPreferences() {

        // Without saved preferences, the list and the adapter are left untouched, so earlier
        // contents stay on screen.
        if (UserPreferenceManager.isPreferenceSaved(activity)) {
            List<ClassModel> list = ListMaintainer.getList(activity, "UserPreference", new TypeToken<List<ClassModel>>() {
            });
            // Cleared before refilling so repeated resumes never duplicate items; a null or empty
            // stored list leaves the list empty.
            preferenceItems.clear();
            if (list != null && list.size() > 0) {
                preferenceItems.addAll(selectedModels(list));
            }
            // Null-checked because the adapter exists only once onViewCreated has run.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the result in selection order, not stored order: for each selection entity it keeps
     * the first stored model with a matching id and marks that same object selected, and it drops
     * entities with no match. Example: selections with ids 5 then 2 over stored ids 2, 3, 5 give
     * models 5 then 2, and model 3 is left out. A null selection list gives an empty result.
     */
    private List<ClassModel> selectedModels(List<ClassModel> list) {
        List<ClassModel> models = new ArrayList<>();
        List<UserPreferencesEntity> selectionList = UserPreferenceManager.getSelectionList(activity);
        if (selectionList != null) {
            for (UserPreferencesEntity entity : selectionList) {
                for (ClassModel model : list) {
                    if (entity.getCategoryId() == model.getId()) {
                        model.setSelected(true);
                        models.add(model);
                        break;
                    }
                }
            }
        }
        return models;
    }


    /**
     * Implemented by a host activity to hear explore toggles; the only call shown passes true from
     * onStart.
     */
    public interface ExploreListener{
        void onExploreToggled(boolean isExplore);
    }
}
