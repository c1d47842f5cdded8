/*
 * Wraps one home page section, whose tiles Gson reads from the sub_category array; the list stays
 * null when that key is absent.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A section of the home page JSON.
 */
public class HomeBean {

    @SerializedName("sub_category")
    private List<HomeBeanData> subCategory;

    public List<HomeBeanData> getSubCategory() {
        return subCategory;
    }

}
