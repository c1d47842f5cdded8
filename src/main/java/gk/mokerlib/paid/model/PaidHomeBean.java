/*
 * Carries the data for the paid home screen: a list of sections, a list of sliders, one imagePath
 * and the testTimeToRemainsNew number, all read-only and null or 0 until filled.
 */
package gk.mokerlib.paid.model;

import java.util.List;

public class PaidHomeBean {

    private List<SectionData> sectionDataList;
    private List<PaidSlidersBean> slidersBeanList;
    private String imagePath;
    private int testTimeToRemainsNew;

    public List<SectionData> getSectionDataList() {
        return sectionDataList;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getTestTimeToRemainsNew() {
        return testTimeToRemainsNew;
    }
}
