/*
 * Holds one package entry: ids, display text, an image name and the latest test time as text, plus
 * display state (newTest, gradientColor, paletteRgb) that callers may set after the object is
 * built, while the other fields are read-only.
 */
package gk.mokerlib.paid.model;

import android.text.TextUtils;
import com.midanix.BaseAdModelClass;
import gk.mokerlib.paid.util.SupportUtil;
import java.io.Serializable;

public class Package extends BaseAdModelClass implements Serializable {

    private int id;
    private int categoryId;
    private String title;
    private String image;
    private String shortDescription;
    private String latestTestTime;
    private boolean newTest;
    private int[] gradientColor;
    private int paletteRgb;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLatestTestTime() {
        return latestTestTime;
    }

    public boolean isNewTest() {
        return newTest;
    }

    public void setNewTest(boolean newTest) {
        this.newTest = newTest;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes what every holder of
     * this package sees.
     */
    public int[] getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(int[] gradientColor) {
        this.gradientColor = gradientColor;
    }

    public int getPaletteRgb() {
        return paletteRgb;
    }

    public void setPaletteRgb(int paletteRgb) {
        this.paletteRgb = paletteRgb;
    }

    public long getLatestTestTimeMillis() {
        // TextUtils.isEmpty covers both null and "", so a package with no test time gives 0 and
        // never reaches SupportUtil.currentTimeMillis.
        return TextUtils.isEmpty(latestTestTime) ? 0 : SupportUtil.currentTimeMillis(latestTestTime);
    }
}
