/*
 * Runs the helper's storage calls under a lock on the helper and reports each outcome through a
 * PaidResponse callback. The callback fires synchronously, on the calling thread. Inserts, status
 * updates and the fetch of waiting results all take the same lock, so callers sharing this helper
 * object never run two of them at once.
 */
package gk.mokerlib.paid.util.database;

import android.content.Context;

import java.util.List;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.DbHelper;

/**
 * Result storage for the network layer; each callback fires once (onError on a failure).
 */
public class DbUtil {

    private final DbHelper dbHelper;

    public DbUtil(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Stores the attempt with the status (giving it its row id) and hands back the status, which
     * decides whether the caller opens the result (1) or closes.
     */
    public void insertResult(int status, PaidResult result, PaidResponse.Callback<Integer> callback) {
        try {
            // A null result never reaches the helper; the caller gets onError with this exception
            // instead.
            if (result == null) {
                throw new IllegalArgumentException("No result to save");
            }
            synchronized (dbHelper) {
                dbHelper.savePaidResult(status, result);
            }
            callback.onSuccess(status);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Gives the number of rows updated.
     */
    public void updateResult(int status, PaidResult result, PaidResponse.Callback<Integer> callback) {
        try {
            int rows;
            synchronized (dbHelper) {
                // Unlike insertResult, this passes result on without a null check.
                rows = dbHelper.updatePaidResultStatus(status, result);
            }
            callback.onSuccess(rows);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void fetchPaidResultWaitForSubmit(PaidResponse.Callback<List<PaidResult>> callback) {
        try {
            List<PaidResult> list;
            synchronized (dbHelper) {
                list = dbHelper.fetchPaidResultWaitForSubmit();
            }
            // The list goes to the callback exactly as the helper returned it, with no copy or
            // null check here.
            callback.onSuccess(list);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
