/*
 * Consumes back-key events whose repeat count is 0, so the back key does not close the dialog;
 * other keys are passed through.
 */
package ad.sdk.data;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialog dialog;

    DialogKeyListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
