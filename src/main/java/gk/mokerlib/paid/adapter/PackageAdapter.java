/*
 * Binds a list of Package items into clickable cards, using the base class's abstract create and
 * bind hooks and a card layout picked once from the horizontal flag. Each bind fills the title,
 * the "new" badge and the HTML description, then loads the logo through a Picasso Target. When the
 * bitmap arrives, Palette picks a vibrant colour; a pair of translucent gradient colours is
 * derived from it, saved on the Package and painted behind the card. A click records the package's
 * click time through the home fragment instance and, when online, opens PackageActivity with the
 * package and image base path, animating the logo and title as shared elements.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.fragment.PaidHomeFragment;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import androidx.palette.graphics.Palette;

public class PackageAdapter extends NativeAdsListAdapter {

    /**
     * The same list passed to the superclass; bind and click both index it with the holder's
     * stored position.
     */
    private List<Package> children;
    private Activity activity;
    private int layoutRes;
    /**
     * Base URL that each package's image name is appended to; it is also passed to PackageActivity
     * as the "image" extra.
     */
    private String imagePath;
    private String[] colorPrimary = {"#8E2DE2", "#396afc", "#C33764", "#43C6AC", "#71B280", "#c94b4b", "#C33764", "#44A08D"};
    private String[] colorSecondary = {"#4A00E0", "#2948ff", "#1D2671", "#191654", "#134E5E", "#4b134f", "#1D2671", "#093637"};

    public PackageAdapter(Activity activity, List<Package> children, String imagePath, boolean horizontal) {
        super(activity, children, R.layout.ads_native_unified_card, null);
        this.activity = activity;
        this.children = children;
        this.imagePath = imagePath;
        // Fixed for the adapter's lifetime, so every holder created by onAbstractCreateViewHolder
        // inflates this one layout.
        layoutRes = horizontal ? R.layout.paid_adapter_package : R.layout.paid_adapter_package_vertical;
    }

    /**
     * Paints the colours top to bottom with square corners; the gradient needs at least two
     * colours, which getGradientColorValue always returns.
     */
    private Drawable getGradDrawable(int[] colors) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadius(0f);

        return gradientDrawable;
    }

    /**
     * Both ends are inclusive: for min 0 and max 7, nextInt(8) gives 0 to 7. Equal or reversed
     * bounds throw instead of returning min.
     */
    private int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Returns two colours with the same RGB and the fixed alphas 0x20 and 0x05, giving a faint
     * tint that fades downward. For 0xFF3366CC the hex is "3366cc", so the result is #203366CC and
     * #053366CC.
     */
    public int[] getGradientColorValue(int targetedColor) {
        try {
            // Alpha is masked off and toHexString drops leading zeros, so 0xFF0000FF becomes "ff"
            // here; the switch pads lengths 1 to 5 back to six digits.
            String mColor = Integer.toHexString(targetedColor & 0x00ffffff);
            switch (mColor.length()) {
                case 1:
                    mColor = "00000" + mColor;
                    break;
                case 2:
                    mColor = "0000" + mColor;
                    break;
                case 3:
                    mColor = "000" + mColor;
                    break;
                case 4:
                    mColor = "00" + mColor;
                    break;
                case 5:
                    mColor = "0" + mColor;
                    break;
                case 6:
                    break;
                default:
                    break;
            }
            // Two alpha hex digits plus six RGB digits form the #AARRGGBB form that
            // Color.parseColor accepts.
            return new int[]{Color.parseColor("#20" + mColor), Color.parseColor("#05" + mColor)};
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something above throws; these two fixed light colours are the
        // fallback.
        return new int[]{Color.parseColor("#E9EDF8"), Color.parseColor("#F9FAFD")};
    }

    /**
     * Removes every "<p>" and "</p>" before the text is rendered as HTML. Stripping only happens
     * when an opening tag is present, so a lone "</p>" is left as it is.
     */
    private String removePadding(String str) {
        if (str != null && str.contains("<p>")) {
            str = str.replaceAll("<p>", "");
            str = str.replaceAll("</p>", "");
            return str;
        }
        return str;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Stored so the click handler reads the same list item that this bind displayed.
            viewHolder.position = position;
            final Package aPackage = children.get(position);
            if (aPackage != null) {

                // Title and description are cleared when empty, so a recycled holder never keeps the
                // previous item's text.
                if (!SupportUtil.isEmptyOrNull(aPackage.getTitle())) {
                    viewHolder.tvHeadTitle.setText(aPackage.getTitle());
                } else {
                    viewHolder.tvHeadTitle.setText("");
                }
                viewHolder.tvNew.setVisibility(aPackage.isNewTest() ? View.VISIBLE : View.GONE);

                if (!SupportUtil.isEmptyOrNull(aPackage.getShortDescription())) {
                    viewHolder.tvDesc.setText(BaseUtil.fromHtml(removePadding(aPackage.getShortDescription())));
                } else {
                    viewHolder.tvDesc.setText("");
                }
                // The URL stays null unless imagePath is a non-empty valid URL and the package has
                // an image name; a null URL takes the placeholder branch below.
                String url = null;
                if (!TextUtils.isEmpty(imagePath) && BaseUtil.isValidUrl(imagePath)) {
                    if (!TextUtils.isEmpty(aPackage.getImage())) {
                        url = imagePath + aPackage.getImage();
                    }
                }

                try {
                    // A Target rather than loading straight into the ImageView so the bitmap can
                    // also feed Palette. Picasso holds targets weakly, so the holder keeps a strong
                    // reference to this one until the next bind replaces it.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                if (viewHolder.ivImage != null) {
                                    viewHolder.ivImage.setImageBitmap(bitmap);
                                    // Tint the card background from the logo's most vibrant colour
                                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            Palette.Swatch vibrant = palette.getVibrantSwatch();
                                            if (vibrant == null) {
                                                vibrant = palette.getDarkVibrantSwatch();
                                            }
                                            if (vibrant == null) {
                                                vibrant = palette.getLightVibrantSwatch();
                                            }
                                            if (vibrant != null) {
                                                // The colours are saved on the model as well as
                                                // applied, so they stay with the Package after the
                                                // view is recycled.
                                                int colorSet[] = getGradientColorValue(vibrant.getRgb());
                                                aPackage.setGradientColor(colorSet);
                                                aPackage.setPaletteRgb(vibrant.getRgb());
                                                // When no vibrant, dark vibrant or light vibrant
                                                // swatch exists, the card's background is left
                                                // unchanged.
                                                viewHolder.relativeLayout.setBackground(getGradDrawable(colorSet));
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // Only logs. The error drawable handed in is not applied, so the image
                            // view keeps whatever it showed before.
                            Log.e(PackageAdapter.class.getSimpleName(), String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    viewHolder.target = target;
                    if (!TextUtils.isEmpty(url)) {
                        int placeHolder = R.drawable.ic_paid_mcq_placeholder;
                        Picasso.get().load(url).placeholder(placeHolder).error(placeHolder).into(target);
                    } else {
                        // The placeholder resource also goes through the Target, so the card is
                        // tinted from the placeholder's own colours.
                        Picasso.get().load(R.drawable.ic_paid_mcq_placeholder).into(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, which RecyclerView
        // requires.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * Shared-element transitions need API 21 or higher and a title view; otherwise the activity
     * starts without animation. Each transition name is a string-resource prefix plus the card
     * title, so cards with different titles get different names. titleTextView is cast to
     * TextView, so any other view type throws.
     */
    public void startTransitionActivity(Activity activity, Intent activityIntent, ImageView imageView, View titleTextView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && titleTextView != null) {
            String transitionImage = activity.getString(R.string.transition_actionbar_image);
            String imageTransitionName = transitionImage + ((TextView) titleTextView).getText().toString();

            String transitionTitle = activity.getString(R.string.transition_actionbar_title);
            String titleTransitionName = transitionTitle + ((TextView) titleTextView).getText().toString();

            imageView.setTransitionName(imageTransitionName);
            titleTextView.setTransitionName(titleTransitionName);

            Pair<View, String> image = Pair.create((View) imageView, imageView.getTransitionName());
            Pair<View, String> title = Pair.create(titleTextView, titleTextView.getTransitionName());

            //noinspection unchecked
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, image, title);
            // The two views are paired with the names just set on them, so the animation uses
            // exactly those names.
            activity.startActivity(activityIntent, options.toBundle());
        } else {
            activity.startActivity(activityIntent);
        }
    }


    /**
     * Holds the card's views plus the bind position and the Picasso Target for the current item.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final ImageView ivImage;
        private final TextView tvDesc;
        private final TextView tvHeadTitle;
        private final TextView tvNew;
        private final View relativeLayout;
        int position;
        /**
         * A strong reference to the current load's Target; assigning a new one on the next bind
         * releases the old one.
         */
        Target target;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_layout);
            ivImage = itemView.findViewById(R.id.iv_logo);
            tvHeadTitle = itemView.findViewById(R.id.tv_title_head);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvNew = itemView.findViewById(R.id.tv_title_new);
            // The whole card is the click area; onClick below handles it.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (activity != null) {
                if (PaidHomeFragment.getInstance() != null) {
                    // The click time is recorded before the connectivity check, so it is updated
                    // even when offline.
                    PaidHomeFragment.getInstance().updateUserPackageClickTime(children.get(position).getId());
                }

                if (SupportUtil.isConnected(activity)) {
                    Intent intent = new Intent(activity, PackageActivity.class);
                    intent.putExtra("image", imagePath);
                    // The Package is cast to Serializable for the extra; the cast throws if the
                    // model does not implement it.
                    intent.putExtra("data", (Serializable) children.get(position));

                    // view is the clicked card, so this finds that card's own title for the
                    // shared-element pair.
                    TextView tvTitle = view.findViewById(R.id.tv_title_head);
                    startTransitionActivity(activity, intent, ivImage, tvTitle);
                } else {
                    SupportUtil.showToastInternet(activity);
                }
            }
        }
    }
}
