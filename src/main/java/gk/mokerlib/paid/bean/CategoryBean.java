/*
 * Holds one category name, shown as a row title by CategoryListAdapter.
 */
package gk.mokerlib.paid.bean;

public class CategoryBean {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
