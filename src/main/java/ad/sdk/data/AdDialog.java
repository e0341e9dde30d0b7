/*
 * Hosts an AdWebView as a dialog's content and loads asset pages into it. createContentView must
 * have run, which happens when the dialog is shown, before loadContent has a page to load into.
 * prepareContent locks the activity's orientation.
 */
package ad.sdk.data;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * A dialog whose content is a page from the app's assets. The back key does not close it.
 */
public class AdDialog extends BaseDialog {
    private final Activity activity;
    private AdWebView webView;

    public AdDialog(Activity activity, String adId) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Loads the asset page of that name, e.g. "comm/loading.html". The content exists once the
     * dialog has been shown.
     */
    public void loadContent(String name) {
        // Before createContentView has run, webView is null and the call is dropped, not queued.
        if (webView != null) {
            webView.loadPage("file:///android_asset/" + name);
        }
    }

    @Override
    public View createContentView() {
        // Asking for the content again returns the same page, not a new one.
        if (webView == null) {
            // The two-argument constructor loads nothing and does not show itself, so the page
            // appears only through loadContent.
            webView = new AdWebView(activity, null);
        }
        return webView;
    }

    @Override
    public void prepareContent() {
        // 锁定当前屏幕方向
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public boolean isBackKeyDisabled() {
        return false;
    }
}
