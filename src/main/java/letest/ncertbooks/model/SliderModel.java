/*
 * Maps the slider part of the JSON: the list of shortcut items and the rotation time value. It has
 * getters only and is filled by Gson.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The home page slider: its items and the rotation period.
 */
public class SliderModel {

    @SerializedName("item_data")
    private List<DynamicModel> itemData;
    /**
     * Stays 0 when the JSON omits rotation_time.
     */
    @SerializedName("rotation_time")
    private int rotationTime;

    public List<DynamicModel> getItemData() {
        return itemData;
    }

    public int getRotationTime() {
        return rotationTime;
    }

}
