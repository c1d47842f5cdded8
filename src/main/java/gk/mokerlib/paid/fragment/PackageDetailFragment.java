/*
 * Shows a package's description in a WebView colored with the theme's text and window background
 * colors, reading a serialized PackageInfo from the "data" fragment argument; without it an error
 * toast appears and the host activity is closed.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PackageInfo;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

public class PackageDetailFragment extends Fragment {

    private Activity activity;
    private View view;
    private WebView webView;
    private PackageInfo packageInfo;
    private boolean isDayMode;

    private void initObjects() {
        webView = view.findViewById(R.id.web_view);
        // Color 0 is fully transparent, so no default WebView background shows behind the page
        // content.
        webView.setBackgroundColor(0);
        // Theme colors are turned into strings by SupportUtil.getColor and handed to WebViewUtil,
        // so the description's text and background follow the app theme.
        String mTextColor = SupportUtil.getColor(webView.getContext(), R.color.themeTextColor);
        String mBackgroundColor = SupportUtil.getColor(webView.getContext(), R.color.themeWindowBackground);
        WebViewUtil.setDataWebView(webView, packageInfo.getDescription(), mTextColor, mBackgroundColor);
    }

    private void initViews() {
        // The bundle and its "data" entry must both exist; otherwise the whole host activity is
        // finished, not just this fragment.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            packageInfo = (PackageInfo) getArguments().getSerializable("data");
            initObjects();
        } else {
            Toast.makeText(activity, "Error, Please try Again", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_package_detail, container, false);
        activity = getActivity();
        isDayMode = MockerPaidSdk.getInstance().isDayMode();
        initViews();
        return view;
    }

}
