package app.fragments;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.CategoryBean;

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
    /** Filled off the main thread; the fragment's callback copies it into the adapter's list. */
    final List<CategoryBean> loaded = new ArrayList<>();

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
