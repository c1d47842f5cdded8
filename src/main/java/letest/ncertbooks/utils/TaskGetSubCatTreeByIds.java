/*
 * Fills a set of tabs with their child categories in one database pass on a TaskRunner background
 * thread. Fresh catBeans get their image URLs prefixed and are upserted by parent. All stored
 * sub-categories for the catIds string, filtered by isActive, are then read and grouped under the
 * tab in tabList whose id equals each item's parentId. Each tab's child list is replaced with a
 * new list only when the read returned rows; otherwise tabs keep their earlier lists. Success
 * depends on tabList being non-empty, not on any children being found. practiceModel is never
 * assigned in this class, so onSuccess always receives null as its second argument.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.DatabaseHelper;
import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTreeByIds {
    private final AppCallback.SubCatCallback listener;
    private ArrayList<ClassModel> catBeans;
    private final boolean isActive;
    private final boolean isFirstHitCategory;
    private final DatabaseHelper dbHelper;
    private final String imagePath;
    private final String catIds;
    /**
     * The caller's tab objects are filled in place, and the same list is handed back to onSuccess.
     */
    private final ArrayList<ClassModel> tabList;
    private ClassModel practiceModel;

    public TaskGetSubCatTreeByIds(boolean isFirstHitCategory, DatabaseHelper dbHelper, String imagePath, ArrayList<ClassModel> catBeans, String catIds, boolean isActive, ArrayList<ClassModel> tabList, AppCallback.SubCatCallback listener) {
        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.catBeans = catBeans;
        this.catIds = catIds;
        this.isActive = isActive;
        this.listener = listener;
        this.tabList = tabList;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if (catBeans != null && catBeans.size() > 0) {
                            if (imagePath != null) {
                                for (ClassModel catBean : catBeans) {
                                    if (catBean.getImageUrl() != null && !catBean.getImageUrl().equals("")) {

                                        // This prefixes the caller's objects in place, so a base
                                        // "img/" and "a.png" give "img/a.png".
                                        catBean.setImageUrl(imagePath + catBean.getImageUrl());
                                    }
                                }
                            }
                            dbHelper.upsertSubCategoriesByParent(catBeans);
                        }

                        // catIds is passed to the query as a single string rather than as separate
                        // ids.
                        ArrayList<ClassModel> data = dbHelper.getSubCategoryList(0, isActive, catIds);
                        if (data != null && data.size() > 0) {
                            for (ClassModel tab : tabList) {
                                // Starting each tab with a new list drops children from an earlier
                                // run, so items are not added twice.
                                tab.setTabList(new ArrayList<>());
                                for (ClassModel item : data) {
                                    // Example: a tab with id 5 collects every item whose parentId
                                    // is 5. Items whose parent matches no tab are left out.
                                    if (tab.getId() == item.getParentId()) {
                                        tab.getTabList().add(item);
                                    }
                                }
                            }
                        }

                        return null;
                    }
                });

                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // A non-empty tabList counts as success even when every tab ended up with no
                // children.
                if (tabList != null && tabList.size() > 0) {
                    listener.onSuccess(tabList, practiceModel);
                } else {
                    // On the first hit, emptiness is not reported as a failure, and only the
                    // refresh notice follows.
                    if (!isFirstHitCategory) {
                        listener.onFailure(new Exception("No data"));
                    }
                }

                listener.onDataRefreshFromServer(isFirstHitCategory);
            }
        });
    }
}
