/*
 * Dialog that shows an AdWebView loaded from a page bundled in the app's assets, leaves back-key
 * handling at its default, and can run JavaScript in the page.
 */
package ad.sdk.data;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;

public class WebDialog extends BaseDialog {

    private AdListener listener;
    private WebView webView;
    private Activity activity;
    public WebDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void executeScript(String script) {
        if (webView != null) {
            // A javascript: URL runs the script in the current page instead of loading a new one;
            // before createContentView has made the view, this does nothing.
            webView.loadUrl("javascript:" + script);
        }
    }

    @Override
    public View createContentView() {
        View view = null;

        if (activity != null) {
            // The view is created once and the same instance is returned if createContentView is
            // called again.
            if (webView == null) {
                String adHtml = "file:///android_asset/comm/czgirl/10040/1/czgirl_1031/demo2.html";
                webView = new AdWebView(activity, adHtml, listener, null);
            }
            view = webView;
        }

        return view;
    }

    @Override
    public void prepareContent() {
        // Called from onAttachedToWindow, so the orientation is locked each time the dialog is
        // attached.
        if (activity != null) {
            // 锁定当前屏幕方向
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    @Override
    public boolean isBackKeyDisabled() {
        // Returning true means no key listener is installed, so the back key keeps its default
        // behaviour of closing the dialog.
        return true;
    }
}
