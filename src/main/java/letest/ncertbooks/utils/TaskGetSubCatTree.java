/*
 * Runs on a TaskRunner background thread inside dbHelper.callDBFunction. When fresh sub-categories
 * were fetched for catId, their image URLs are prefixed and they are upserted first. The stored
 * sub-categories for catId, filtered by isActive, are then read back. The first entry of type 1006
 * is moved out of that list into practiceModel. The completion callback reports the list and
 * practiceModel, reports a "No data" failure only when isFirstHitCategory is false, and always
 * calls onDataRefreshFromServer last.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import app.database.DatabaseHelper;
import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTree {
    private final AppCallback.SubCatCallback listener;
    private ArrayList<ClassModel> catBeans;
    private final boolean isActive;
    private final boolean isFirstHitCategory;
    private final DatabaseHelper dbHelper;
    private final String imagePath;
    private final int catId;
    /**
     * categoryBeen and practiceModel are written on the worker thread and read in the completion
     * callback.
     */
    private ArrayList<ClassModel> categoryBeen;
    private ClassModel practiceModel;

    public TaskGetSubCatTree(boolean isFirstHitCategory, DatabaseHelper dbHelper, String imagePath, ArrayList<ClassModel> catBeans, int catId, boolean isActive, AppCallback.SubCatCallback listener) {
        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.catBeans = catBeans;
        this.catId = catId;
        this.isActive = isActive;
        this.listener = listener;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> {
        dbHelper.callDBFunction(() -> {
          if (catBeans != null && catBeans.size() > 0) {
            if (imagePath != null) {
              for (ClassModel catBean : catBeans) {
                if (catBean.getImageUrl() != null && !catBean.getImageUrl().equals("")) {

                  // This changes the caller's ClassModel objects in place: base "img/" and "a.png"
                  // become "img/a.png". Empty or null URLs are left as they are.
                  catBean.setImageUrl(imagePath + catBean.getImageUrl());
                }
              }
            }
            // Without fresh data, the task only reads what is already stored.
            dbHelper.upsertSubCategories(catId, catBeans);
          }

          ArrayList<ClassModel> data = dbHelper.getSubCategories(catId, isActive);
          if (data != null && data.size() > 0) {
            categoryBeen = data;
            for (int i = 0; i < categoryBeen.size(); i++) {
              if (categoryBeen.get(i).getType() == 1006) {
                practiceModel = categoryBeen.get(i);
                // Breaking right after the removal keeps the loop index valid, and only the first
                // type-1006 entry is taken out.
                categoryBeen.remove(i);
                break;
              }
            }
          }
          return null;
        });
          return null;
      }, aVoid -> {
          if (categoryBeen != null && categoryBeen.size() > 0) {
              listener.onSuccess(categoryBeen, practiceModel);
          } else {
              // On the first hit, an empty result is not reported as a failure, and only the
              // refresh notice follows.
              if (!isFirstHitCategory) {
                  listener.onFailure(new Exception("No data"));
              }
          }

          listener.onDataRefreshFromServer(isFirstHitCategory);
      });
    }
}
