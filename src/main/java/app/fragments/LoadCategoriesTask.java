package app.fragments;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs off the main thread and passes the database work to the fragment's database helper.
 */
class LoadCategoriesTask implements Callable<Void> {

    final CategoryListFragment fragment;
    /**
     * This is the list to save, and it may be null. The fragment's own list is the target of the
     * reload.
     */
    final List categories;

    LoadCategoriesTask(CategoryListFragment fragment, List categories) {
        this.fragment=fragment;
        this.categories=categories;
    }

    @Override
    public Void call() throws Exception {
        //[2] Process and save categories
        fragment.dataStore.callDBFunction(new SaveCategoriesTask(this));
        return null;
    }
}
