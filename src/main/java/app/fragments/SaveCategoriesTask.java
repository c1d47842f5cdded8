package app.fragments;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves the fetched rows and then reloads all rows for the fragment's category into its list.
 */
class SaveCategoriesTask implements Callable<Void> {

    final LoadCategoriesTask loadTask;

    SaveCategoriesTask(LoadCategoriesTask customClickTask) {
        this.loadTask = customClickTask;
    }

    @Override
    public Void call() {
        List categories = loadTask.categories;
        // A null or empty list skips the save, so the reload returns only what was already stored.
        if (categories != null && categories.size() > 0) {
            loadTask.fragment.dataStore.saveCategories(categories, loadTask.fragment.category.getId());
        }
        // This fills the task's own list, not the one the adapter holds. It needs category to be set.
        loadTask.fragment.dataStore.loadCategories(true, loadTask.fragment.category.getId(), loadTask.loaded);
        return null;
    }
}
