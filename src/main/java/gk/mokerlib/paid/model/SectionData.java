/*
 * Groups one home screen section: id, title, a list of children and its own slider list. Only the
 * slider list can be replaced after loading, and each list is null until filled.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.List;

public class SectionData implements Serializable {

    private int id;
    private String title;
    private List<Child> children;
    private List<PaidSlidersBean> slidersBeanList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Child> getChildren() {
        return children;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }
}
