/*
 * Lists NotificationItem entries as cards with a title, an optional body, a date, a read/unread
 * colour and a delete button. Tapping the content reports the opening to AppComponent and passes
 * the item's JSON data to SupportUtil.handleNotification. Delete asks for confirmation, removes
 * the row from the database and the list, and then notifies the optional listener. The items list
 * is shared with the caller, so removals show up there too.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;

import com.helper.callback.Response;
import com.landelio.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.NotificationItem;
import letest.ncertbooks.utils.SupportUtil;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private ArrayList<NotificationItem> items;
    private Activity activity;
    private Response.OnClickListener<Integer> clickListener;

    public NotificationAdapter(Activity activity, ArrayList<NotificationItem> items, Response.OnClickListener<Integer> clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }


    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(neet.ug.latest.R.layout.notification_list, parent, false);
        return new NotificationAdapter.NotificationViewHolder(view);
    }

    /**
     * The position is captured when the dialog is built. The OK handler reads and removes the item
     * at that index.
     */
    private void showDeleteDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setTitle("Are you Sure");
        builder.setMessage("Do you to want delete it ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete runs inside callDBFunction. The row is removed and the adapter
                // notified only if deleteNotification returns true for the item's uuid and
                // notification id.
                final DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabase();
                databaseHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        if (databaseHelper.deleteNotification(items.get(position).getUuid(), items.get(position).getNotificationId())) {
                            items.remove(position);
                            notifyDataSetChanged();
                            // The listener gets a null view and the removed position to signal a
                            // delete, not a tap.
                            if(clickListener!=null){
                                clickListener.onItemClicked(null, position);
                            }
                        }
                        return null;
                    }
                });
                // The dialog is dismissed right after the delete is handed off, whatever the
                // delete's outcome.
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Does nothing while activity is null. Otherwise it reports the opening before handing the
     * item's JSON data to the notification handler.
     */
    private void onNotificationClick(int position,View view) {
        if (activity != null) {
            AppComponent.getInstance().onNotificationOpened(items.get(position).getUuid(),items.get(position).getNotificationId(),items.get(position).getJsonDataObject());
            SupportUtil.handleNotification(activity,items.get(position).getJsonData());
        }
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.NotificationViewHolder holder,@SuppressLint("RecyclerView") int position) {
        holder.titleView.setText(items.get(position).getTitle());

        // TextUtils.isEmpty treats null and "" alike, so a missing body hides the body view.
        if (!TextUtils.isEmpty(items.get(position).getBody())) {
            holder.bodyView.setText(items.get(position).getBody());
            holder.bodyView.setVisibility(View.VISIBLE);
        } else
            holder.bodyView.setVisibility(View.GONE);

        holder.dateView.setText(items.get(position).getUpdatedAt());
        // Read items use the downloaded-list colour and unread items use the placeholder card
        // colour. Both are set on every bind because recycled cards keep their last colour.
        if(items.get(position).isRead()){
            holder.card.setCardBackgroundColor(activity.getResources().getColor(neet.ug.latest.R.color.themeDownloadedList));
        }else{
            holder.card.setCardBackgroundColor(activity.getResources().getColor(R.color.themePlaceHolderBackgroundCardColor));
        }

        // Only the content area opens the notification. The delete area has its own listener, so a
        // tap there never opens it.
        holder.contentLayout.setOnClickListener( view->{
            onNotificationClick(position, view);
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    showDeleteDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views. All listeners are attached in onBindViewHolder, not here.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private TextView bodyView;
        private RelativeLayout deleteButton;
          private LinearLayout contentLayout;
        private CardView card;

        public NotificationViewHolder(View view) {
            super(view);
            titleView = view.findViewById(neet.ug.latest.R.id.tv_notification_title);
            bodyView = view.findViewById(neet.ug.latest.R.id.tv_notification_body);
            dateView = view.findViewById(neet.ug.latest.R.id.notification_update_at);
            deleteButton = view.findViewById(neet.ug.latest.R.id.rl_delete);
            contentLayout = view.findViewById(neet.ug.latest.R.id.ll_title);
            card = view.findViewById(neet.ug.latest.R.id.cardview1);
        }
    }



}
