/*
 * Dismisses the given BaseDialog when its view is clicked, but only while its cancelOnTouchOutside
 * flag is set.
 */
package ad.sdk.data;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    DialogClickListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelOnTouchOutside) {
            dialog.dismiss();
        }
    }
}
