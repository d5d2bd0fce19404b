/*
 * Shows a single web page whose URL comes in the KEY_URL intent extra, with a Lottie loading
 * animation over it. onCreate sets the layout and runs init, which finishes the activity when the
 * URL is missing or empty; otherwise it wires the exit button and calls initWebview. initWebview
 * configures settings and callbacks, starts the load and shows the animation. A finished page or a
 * main-frame error hides the animation, and an error also hides the WebView. The hardware back key
 * walks the WebView history before closing.
 */
package walk.stepsync.android.main.home;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.airbnb.lottie.LottieAnimationView;

import app.boost.NetworkUtils;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseActivity;

public class BoostWebViewActivity extends BoostBaseActivity {

    public static final String TAG = "BoostWebViewActivity";
    /**
     * Intent extra key read in init; callers put the page URL under it.
     */
    public static final String KEY_URL = "boost_url";

    // 加载动画
    private LottieAnimationView loadingView;

    private WebView mWebView;
    private View mExit;

    private String mRootUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_url_activity);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back pops the WebView history first and finishes only when no earlier page remains;
     * returning true stops the default back handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void init() {

        mWebView = findViewById(R.id.boost_url_webview);
        mRootUrl = getIntent().getStringExtra(KEY_URL);
        // Returning here skips loadingView lookup and the WebView setup, so nothing is loaded when
        // the extra is null or empty.
        if (TextUtils.isEmpty(mRootUrl)) {
            finish();
            return;
        }
        loadingView = findViewById(R.id.boost_dialog_loading);

        mExit = findViewById(R.id.boost_webview_back);
        mExit.setOnClickListener(v -> {
            finish();
        });
        initWebview();
    }

    private void initWebview() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cache mode is chosen once at creation: with a network, responses follow cache-control;
        // offline, cached copies are used when present.
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control获取数据。
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存数据。
        }

        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Network images are blocked from page start until the page finishes, which lets
                // the page's text load first.
                settings.setBlockNetworkImage(false);
                dismissLoad();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                settings.setBlockNetworkImage(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On API 23 and up, only main-frame failures hide the loader and the page;
                // failures of sub-resources such as images leave the page visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    dismissLoad();
                    showFailurePage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches defer to the default client, so the WebView loads links itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    return super.shouldOverrideUrlLoading(view,url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older error callback only acts below API 23, where the request-based
                // overload is not delivered, so a failure is not handled twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                dismissLoad();
                showFailurePage();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mWebView.loadUrl(mRootUrl);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.playAnimation();
        // Makes the WebView visible again, since the failure state only hides it.
        dismissFailurePage();
     }

    /**
     * The failure state is just a hidden WebView; nothing else in the layout changes here.
     */
    private void showFailurePage() {
        mWebView.setVisibility(View.GONE);
    }


    private void dismissFailurePage() {
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses as well as hides the animation; called when a page finishes and on main-frame errors.
     */
    private void dismissLoad() {
        loadingView.setVisibility(View.GONE);
        loadingView.pauseAnimation();
    }

}
