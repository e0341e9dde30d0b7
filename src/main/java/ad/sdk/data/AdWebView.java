/*
 * A WebView for one ad's page. The constructor enables JavaScript, registers the activity's
 * XTJsInterface under "xt" and installs a client that turns a page finish into onPageReady and a
 * load error into onAdFailed. It then loads the address, if one was given. The failed flag links
 * the two client callbacks: after an error, a later finish reports nothing until loadPage clears
 * the flag. When showWhenReady is set, a ready page shows through its owning controller if it has
 * one, so the view's visibility is handled there; otherwise showContent shows the page directly.
 */
package ad.sdk.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baban.web.XTJsInterface;

import java.util.Map;

/**
 * Shows an ad's page. It loads its address with the page bridge (XTJsInterface) registered,
 * reports onAdReady when the page has finished and onAdFailed when it could not be loaded, and
 * onAdShow when its content is shown. With showWhenReady the ad shows itself once ready.
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "ViewConstructor"})
public class AdWebView extends WebView {
    /**
     * The name under which the page reaches the bridge, e.g. xt.click('Banner').
     */
    public static final String BRIDGE_NAME = "xt";

    private final Activity activity;
    private final BaseAdView adView;
    private final AdListener listener;
    private final boolean showWhenReady;
    // Set by onReceivedError and cleared only by loadPage; a plain loadUrl leaves it as it was.
    private boolean failed;

    /**
     * @param adView        the ad view that holds this page, or null
     * @param headers       extra request headers for the address, or null
     * @param showWhenReady show the ad as soon as its page is ready
     */
    public AdWebView(Activity activity, String address, BaseAdView adView, AdListener listener,
                     Map<String, String> headers, boolean showWhenReady) {
        super(activity);
        this.activity = activity;
        this.adView = adView;
        this.listener = listener;
        this.showWhenReady = showWhenReady;
        // JavaScript and the bridge are set up before the load below, so the page can call xt from
        // its first script.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(getXtInterface(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageReady();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag is set before the listener is called, so the finish that usually
                // follows an error is ignored by onPageReady.
                failed = true;
                if (AdWebView.this.listener != null) {
                    AdWebView.this.listener.onAdFailed(errorCode, description);
                }
            }
        });
        // A null address leaves the view empty until loadPage is called, as AdDialog does.
        if (address != null) {
            loadUrl(address, headers);
        }
    }

    public AdWebView(Activity activity, String address, AdListener listener, Map<String, String> headers) {
        // Shows itself when ready, with no owning ad view.
        this(activity, address, null, listener, headers, true);
    }

    public AdWebView(Activity activity, AdListener listener) {
        // No address, and no automatic show.
        this(activity, null, null, listener, null, false);
    }

    private void onPageReady() {
        if (failed) {
            return;
        }
        if (listener != null) {
            listener.onAdReady();
        }
        if (showWhenReady) {
            // Through the controller, show also makes the ad view visible; without an owner only
            // this page is shown.
            if (adView != null && adView.controller != null) {
                adView.controller.show();
            } else {
                showContent();
            }
        }
    }

    public XTJsInterface getXtInterface() {
        return XTJsInterface.getInstance(activity);
    }

    /**
     * true shows the page at its own scale; false fits the whole page into the view.
     */
    public void setOriginal(boolean original) {
        // Both settings take the inverse of the flag, so original true turns off the wide viewport
        // and the overview mode.
        getSettings().setUseWideViewPort(!original);
        getSettings().setLoadWithOverviewMode(!original);
    }

    public void showContent() {
        // Every call reports onAdShow again; through BBAdAdapter each call also sends another show
        // report to the service.
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void hideContent() {
        // GONE also frees the page's layout space; the page stays loaded.
        setVisibility(GONE);
    }

    /**
     * Loads a new address; an error of the previous page no longer counts.
     */
    public void loadPage(String url) {
        failed = false;
        loadUrl(url);
    }

    public void openWindow(String url) {
        // Opens the URL in this same view rather than in a new window.
        loadPage(url);
    }

    public void release() {
        // Loading is stopped before destroy; the view must not be used afterwards.
        stopLoading();
        destroy();
    }
}
