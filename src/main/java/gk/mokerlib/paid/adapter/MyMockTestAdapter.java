/*
 * Shows the user's mock tests in a list that also holds native ad cards. Each row shows the title,
 * update date and package title. An image is loaded through a Picasso Target that sets the bitmap
 * and then uses Palette to tint the row background with a gradient from the image's vibrant color.
 * Taps on the result button report CLICK_TYPE_GLOBAL_RESULT with the row position, and taps
 * elsewhere on the row report CLICK_TYPE_MOCK.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.ServerMockTestList;

import java.util.List;

public class MyMockTestAdapter extends NativeAdsListAdapter {

    private final String imagePath;
    private final List<ServerMockTestList> children;
    private final OnCustomClick onCustomClick;

    public MyMockTestAdapter(Activity activity, List<ServerMockTestList> children, OnCustomClick onCustomClick) {
        super(activity, children, R.layout.ads_native_unified_card, null);
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.imagePath = "";
    }

    /**
     * Makes a top-to-bottom gradient from the first color to the second, with square corners.
     */
    private Drawable getGradDrawable(int[] color) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
        gradientDrawable.setCornerRadius(0F);
        return gradientDrawable;
    }

    /**
     * Turns a swatch color into a faint two-stop gradient. Example: rgb 0xFF00A0FF is masked to
     * 0x00A0FF, and toHexString gives "a0ff" (4 digits). That is padded to "00a0ff", giving
     * #2000a0ff at the top and #0500a0ff at the bottom.
     */
    public int[] getGradientColorValue(int rgb) {
        try {
            // Masking drops the alpha byte, so the hex string has at most six digits. toHexString
            // drops leading zeros, which is why the switch pads back to six.
            String colorString = Integer.toHexString(rgb & 0xffffff);
            if (colorString.length() < 6) {
                switch (colorString.length()) {
                    case 1:
                        colorString = "00000" + colorString;
                        break;
                    case 2:
                        colorString = "0000" + colorString;
                        break;
                    case 3:
                        colorString = "000" + colorString;
                        break;
                    case 4:
                        colorString = "00" + colorString;
                        break;
                    case 5:
                        colorString = "0" + colorString;
                        break;
                }
            }
            // With eight hex digits parseColor reads the first two as alpha, so the top stop
            // (0x20) is more opaque than the bottom one (0x05).
            int start = Color.parseColor("#20" + colorString);
            int end = Color.parseColor("#05" + colorString);
            return new int[]{start, end};
        } catch (Exception e) {
            e.printStackTrace();
            int start = Color.parseColor("#E9EDF8");
            int end = Color.parseColor("#F9FAFD");
            return new int[]{start, end};
        }
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.position = position;
            // A null bean skips the whole bind, so the recycled row keeps its earlier content.
            ServerMockTestList bean = children.get(position);
            if (bean != null) {
                // Picasso holds Target only weakly, so the holder keeps a strong reference to
                // this one until the next bind replaces it.
                Target target = null;
                holder.tvTitle.setText(bean.getTitle());
                holder.tvDate.setText(bean.getUpdatedAt(holder.itemView.getContext()));
                holder.tvPackage.setText(bean.getPackageTitle());
                try {
                    target = new Target() {
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // The error is logged under PackageAdapter's tag.
                            Log.e(PackageAdapter.class.getSimpleName(), String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                if (holder.ivImage != null) {
                                    holder.ivImage.setImageBitmap(bitmap);
                                    // Palette builds the swatches asynchronously, and the
                                    // background is set later in onGenerated. It tries the vibrant
                                    // swatch, then dark vibrant, then light vibrant. If none
                                    // exists the background is left unchanged.
                                    Palette.from(bitmap)
                                            .generate(new Palette.PaletteAsyncListener() {
                                                public void onGenerated(Palette palette) {
                                                    // Get the "vibrant" color swatch based on the bitmap
                                                    Palette.Swatch vibrant =
                                                            palette.getVibrantSwatch();
                                                    if (vibrant == null) {
                                                        vibrant = palette.getDarkVibrantSwatch();
                                                    }
                                                    if (vibrant == null) {
                                                        vibrant = palette.getLightVibrantSwatch();
                                                    }
                                                    if (vibrant == null) {
                                                        return;
                                                    }
                                                    int rgb = vibrant.getRgb();
                                                    int[] rbg = getGradientColorValue(rgb);
                                                    holder.layoutMain.setBackground(getGradDrawable(rbg));
                                                }
                                            });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    holder.target = target;
                    // With this local path null, the else branch runs. Picasso loads the
                    // placeholder resource into the target, so the tint comes from that drawable.
                    String imagePath = null;
                    if (!TextUtils.isEmpty(imagePath)) {
                        Picasso.get().load(imagePath)
                                .placeholder(R.drawable.ic_paid_mcq_placeholder)
                                .error(R.drawable.ic_paid_mcq_placeholder)
                                .into(target);
                    } else {
                        Picasso.get().load(R.drawable.ic_paid_mcq_placeholder)
                                .into(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_my_mock_test, parent, false);
        return new ViewHolder(view);
    }

    public interface OnCustomClick {
        /**
         * Type codes passed to onCustomClick to tell a tap on the result button apart from a tap
         * elsewhere on the row.
         */
        int CLICK_TYPE_MOCK = 0;
        int CLICK_TYPE_GLOBAL_RESULT = 1;
        public void onCustomClick(int position, int type);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvDate;
        private final TextView tvPackage;
        int position;
        Target target;
        private final TextView tvTitle;
        private final ImageView ivImage;
        private final View layoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layout_main);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPackage = itemView.findViewById(R.id.tv_package);
            // The result button and the whole row share this listener. onClick tells them apart by
            // the clicked view's id.
            itemView.findViewById(R.id.bt_result).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the bind-time position with CLICK_TYPE_GLOBAL_RESULT when the bt_result
            // button was tapped, and CLICK_TYPE_MOCK otherwise.
            onCustomClick.onCustomClick(position, view.getId() == R.id.bt_result ? OnCustomClick.CLICK_TYPE_GLOBAL_RESULT : OnCustomClick.CLICK_TYPE_MOCK);
        }
    }
}
