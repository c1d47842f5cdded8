/*
 * Maps the whole cached home page JSON: the list of sections plus the single bottom bar and drawer
 * shortcuts. It has getters only, so its values come from Gson and nothing here writes them.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The home page JSON (home_json) cached by SharedPrefUtil.
 */
public class HomeBeanEntity {

    @SerializedName("home_bean")
    private List<HomeBean> homeBean;
    /**
     * One DynamicModel object, not a list, so the JSON key must hold an object, not an array.
     */
    @SerializedName("bottom_bar")
    private DynamicModel bottomBar;
    @SerializedName("drawer_menu")
    private DynamicModel drawerMenu;

    public List<HomeBean> getHomeBean() {
        return homeBean;
    }

    public DynamicModel getBottomBar() {
        return bottomBar;
    }

    public DynamicModel getDrawerMenu() {
        return drawerMenu;
    }

}
