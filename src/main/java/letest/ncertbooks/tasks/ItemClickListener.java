/*
 * Callback that hands over the clicked view with a value of type T.
 */
package letest.ncertbooks.tasks;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClicked(View view, T position);

}
