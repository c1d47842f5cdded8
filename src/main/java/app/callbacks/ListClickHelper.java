package app.callbacks;

import android.view.View;

import com.helper.callback.Response;

/** Empty body for the {@link Response.OnListClickListener} callback. */
public final class ListClickHelper<T> {

  /**
   * Nothing happens on a click, whatever the view, position or object.
   */
  public static void dispatchListClick(
      Response.OnListClickListener self, final View view, final int position, Object object) {}
}
