/*
 * Wraps a content view supplied by a subclass in a full-screen, transparent, dimmed window and
 * sizes that view from ratios of the screen. The constructor sets up the window and the back-key
 * listener. onCreate gets the view from createContentView and nests it in outerLayout, which sits
 * inside a centered full-screen centerLayout. onAttachedToWindow then calls prepareContent and
 * sizes outerLayout. Taps on centerLayout around the content close the dialog only when
 * cancelOnTouchOutside is set.
 */
package ad.sdk.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog extends Dialog {
    private LinearLayout centerLayout;
    private LinearLayout outerLayout;
    private View contentView;

    private Context context;
    private float availableHeight;
    private DisplayMetrics metrics;

    /**
     * 宽度占可用宽度的百分比，0表示自动调整
     */
    private float widthRatio = 1;

    /**
     * 高度占可用高度的百分比，0表示自动调整
     */
    private float heightRatio;

    /**
     * 点窗口以外，关闭弹出内容
     */
    boolean cancelOnTouchOutside = false;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
        setCanceledOnTouchOutside(false);
        // isBackKeyDisabled runs from this constructor, before subclass fields are initialized, so
        // overrides must not rely on them; keyListener is already set because field initializers
        // run before this body. A true result keeps the default back handling, and false installs
        // DialogKeyListener.
        setOnKeyListener(isBackKeyDisabled() ? null : keyListener);
    }

    public void setupWindow() {
        // The no-title feature must be requested here, before onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * 是否不设置拦截返回键的监听
     * @return true:不拦截返回键
     */
    public abstract boolean isBackKeyDisabled();
    
    /**
     * 内容区域的加载
     */
    public abstract void prepareContent();

    /**
     * 获取内容区域的视图
     */
    public abstract View createContentView();

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    /**
     * 点窗口以外，关闭
     */
    public void setCancelableOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        // Both the window flag and the field read by DialogClickListener are updated, because the
        // content spans the whole screen and taps around the content are handled by
        // DialogClickListener.
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        prepareContent();

        // 根据比例设置内容面板的大小
        int w = (int) (widthRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : metrics.widthPixels * widthRatio);
        // Uses the metrics, availableHeight and outerLayout set in onCreate. Example: heightPixels
        // 1920 with a 60-pixel status bar gives availableHeight 1860; heightRatio 0.5 then gives
        // 930, 1 gives 1860, and 0 means WRAP_CONTENT.
        int h = (int) (heightRatio == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT :
                heightRatio == 1 ?  availableHeight :
                availableHeight * heightRatio);
        outerLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        metrics = context.getResources().getDisplayMetrics();
        availableHeight = metrics.heightPixels - ScreenUtils.getStatusBarHeight(context);

        centerLayout = new LinearLayout(context);
        centerLayout.setGravity(Gravity.CENTER);

        outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        contentView = createContentView();

        outerLayout.addView(contentView);
        centerLayout.addView(outerLayout);
        // 全屏处理，以便监听点击窗口外的事件。实际内容的大小与窗口的比例在onAttachedToWindow中完成
        setContentView(centerLayout, new ViewGroup.LayoutParams(
                metrics.widthPixels, (int) availableHeight));
        centerLayout.setOnClickListener(new DialogClickListener(this));
        // Making the content clickable keeps taps on it from reaching centerLayout's listener, so
        // only taps around the content can dismiss.
        contentView.setClickable(true);
    }

    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);
}
