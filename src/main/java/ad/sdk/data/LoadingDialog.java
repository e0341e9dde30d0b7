package ad.sdk.data;

import android.app.Activity;

public class LoadingDialog {
    AdDialog dialog;

    /**
     * Width and height ratios of 1 are set before any show call.
     */
    public LoadingDialog(Activity activity, String adId) {
        this.dialog = new AdDialog(activity, adId);
        dialog.setWidthRatio(1);
        dialog.setHeightRatio(1);
    }

    /**
     * The dialog is shown first, and only then is its content loaded by name.
     */
    public void show(String name) {
        dialog.show();
        dialog.loadContent(name);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
