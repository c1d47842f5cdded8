/*
 * Holds two lists of ClassModel items, one for horizontal rows and one for a grid, which callers
 * fill through the setters.
 */
package letest.ncertbooks.model;

import java.util.ArrayList;

/**
 * Video categories split into the horizontally scrolled rows and the grid.
 */
public class VideoListModel {

    private ArrayList<ClassModel> scrollList;
    private ArrayList<ClassModel> gridList;

    public ArrayList<ClassModel> getScrollList() {
        return scrollList;
    }

    public void setScrollList(ArrayList<ClassModel> scrollList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // the getter.
        this.scrollList = scrollList;
    }

    public ArrayList<ClassModel> getGridList() {
        return gridList;
    }

    public void setGridList(ArrayList<ClassModel> gridList) {
        this.gridList = gridList;
    }

}
