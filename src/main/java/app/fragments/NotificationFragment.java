/*
 * Shows notifications read from the app database in a RecyclerView. fetchDataFromDB runs the read
 * through TaskRunner: queryNotificationsDb wraps the load in the database helper's callDBFunction,
 * the rows go into a fresh list handed over through a volatile field, and the completion callback
 * moves them into the list the adapter holds. Item clicks are forwarded to AppComponent.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.database.DatabaseHelper;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.landelio.R;

import java.util.ArrayList;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.NotificationItem;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

/**
 * List of stored notifications, reloaded from the database on every resume.
 */
public class NotificationFragment extends Fragment implements View.OnClickListener {
    /**
     * The adapter keeps this exact list, so it is only changed in place and never reassigned.
     */
    private ArrayList<NotificationItem> notifications = new ArrayList<>();
    private TextView noDataView;
    private RecyclerView.Adapter adapter;
    /**
     * Hand-off slot between the background load and the completion callback; volatile so the
     * callback sees the list written on the loading thread.
     */
    private volatile ArrayList<NotificationItem> loadedNotifications;

    /**
     * Does nothing until setupViews has built the adapter. The empty label shows only while the
     * list is empty.
     */
    private void onNotificationsLoaded(Void aVoid) {
        if (adapter != null) {
            // Read once so the null check and the copy use the same list even if another load
            // writes the field meanwhile.
            ArrayList<NotificationItem> loaded = loadedNotifications;
            if (loaded != null) {
                // Cleared after use, so a later callback with no new load does not apply the same
                // rows again.
                loadedNotifications = null;
                notifications.clear();
                notifications.addAll(loaded);
            }
            adapter.notifyDataSetChanged();
            if (notifications.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    private void setupViews(View rootView) {
        noDataView = rootView.findViewById(R.id.tv_no_data);
        RecyclerView rvNoti = rootView.findViewById(neet.ug.latest.R.id.recycler_view);
        rvNoti.setHasFixedSize(true);
        rvNoti.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        adapter = new NotificationAdapter(getActivity(),
                notifications, new Response.OnClickListener<Integer>() {
            @Override
            public void onItemClicked(View view, Integer position) {
                // Only re-checks the empty label; the click is passed to AppComponent either way.
                if (notifications.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                }
                AppComponent.getInstance().onNotificationClicked();
            }
        });
        rvNoti.setAdapter(adapter);
    }

    /**
     * Loads into a separate list; onNotificationsLoaded copies it into the adapter's list.
     */
    private Void loadNotificationsFromDb(final DatabaseHelper db) throws Exception {
        ArrayList<NotificationItem> loaded = new ArrayList<>();
        db.loadNotificationItems(loaded);
        // Published only after the list is fully filled, so the callback never sees a partial
        // result.
        loadedNotifications = loaded;
        return null;
    }

    private Void queryNotificationsDb() throws Exception {
        final DatabaseHelper db = AppComponent.getInstance().getDatabase();
        // The actual load runs inside callDBFunction; this method only returns null to fit the
        // Void task type.
        db.callDBFunction(
                () -> {
                    return loadNotificationsFromDb(db);
                }
        );
        return null;
    }


    public void fetchDataFromDB() {
        TaskRunner.getInstance().executeAsync(
                () -> queryNotificationsDb(),
                v -> onNotificationsLoaded(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(neet.ug.latest.R.layout.fragment_notification, container, false);
        setupViews(rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        fetchDataFromDB();
    }

    @Override
    public void onClick(View view) {
    }
}
