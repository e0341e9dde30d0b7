/*
 * Hosts a WebView-based ad inside a RelativeLayout and sizes itself from ratios of the screen.
 * loadAd first tears down any earlier views through release, then builds the main AdWebView and a
 * secondary AdWebView. showContent, hideContent, loadUrl and loadSecondaryUrl forward to those
 * views only while they exist. Size and gap ratios stored by the chained setters are turned into
 * pixels by getLayoutParams and the gap getters, using the display metrics held since
 * construction. Rotation is stored by setContentRotation and applied only when loadAd creates the
 * main view.
 */
package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * T is the concrete subclass, so the setters can return (T) this and be chained on that subclass
 * type.
 */
public abstract class BaseAdView<T> extends RelativeLayout implements AdViewApi<T> {
    protected AdControllerApi controller = null;
    protected AdListener listener = null;
    protected AdWebView webView = null;

    protected Context context;
    protected DisplayMetrics metrics = null;

    // 以下为布局定位以及变换相关数据
    protected float widthRatio = 0f;
    /**
     * A ratio of 0, the default for both width and height, leaves that dimension of the parent's
     * layout params untouched in getLayoutParams.
     */
    protected float heightRatio = 0f;
    protected float hGapRatio = 0f;
    protected float wGapRatio = 0f;

    /**
     * Created together with the main view; loadSecondaryUrl opens URLs in it, but this class never
     * adds it to the layout.
     */
    protected AdWebView secondaryView = null;

    public BaseAdView(Context context, AdControllerApi controller) {
        this(context, null, controller);
    }

    public BaseAdView(Context context, AttributeSet attrs, AdControllerApi controller) {
        this(context, attrs, 0, controller);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyle,
                      AdControllerApi controller) {
        super(context, attrs, defStyle);
        this.context = context;
        // The metrics object is kept and read each time a size or gap is turned into pixels.
        metrics = this.context.getResources().getDisplayMetrics();
        this.controller = controller;
    }

    @Override
    public T setListener(AdListener listener) {
        this.listener = listener;
        return (T) this;
    }

    @Override
    public void loadAd(Activity activity, String requestId, boolean showWhenReady) {
        // Releasing first means a repeated loadAd destroys and replaces the old views instead of
        // stacking them.
        release();

        // The main view fills this layout and is pinned to its bottom edge.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        webView = new AdWebView(activity, requestId, this,
                listener, null, showWhenReady);
        secondaryView = new AdWebView(activity, listener);
        // Rotation is applied only here, so setContentRotation must be called before loadAd to
        // affect the new view.
        webView.setRotation(contentRotation);
        addView(webView, params);
    }

    @Override
    public void showContent() {
         if (webView != null) {
            webView.showContent();
        }
    }

    @Override
    public void loadUrl(String newUrl) {
        if (webView != null) {
            webView.loadPage(newUrl);
        }
    }

    /**
     * Each ratio is a fraction of the screen, and 0 is kept as a valid value meaning no resizing;
     * for example setSizeRatio(1.5f, 0.2f) stores 0.35 and 0.2.
     */
    @Override
    public T setSizeRatio(float widthRatio, float heightRatio) {
        // 若设置比例小于0或大于1，设为默认值(0.35)
        if(widthRatio < 0 || widthRatio >1){
            this.widthRatio = 0.35f;
        } else {
            this.widthRatio = widthRatio;
        }
        if(heightRatio < 0 || heightRatio >1){
            this.heightRatio = 0.35f;
        } else {
            this.heightRatio = heightRatio;
        }
        return (T) this;
    }

    /**
     * The parameter order is height first, then width, the reverse of setSizeRatio.
     */
    @Override
    public T setGapRatio(float hRatio, float wRatio) {
        // 若设置比例小于0或大于1，设为默认值(0)
        if(hRatio < 0 || hRatio >1){
            this.hGapRatio = 0f;
        } else {
            this.hGapRatio = hRatio;
        }
        if(wRatio < 0 || wRatio >1){
            this.wGapRatio = 0f;
        } else {
            this.wGapRatio = wRatio;
        }
        return (T)this;
    }

    /**
     * 横向间隙，像素单位
     *
     * @return 返回横向间隙，像素单位
     */
    @Override
    public float getWGap(){
        // For example, a 1080-pixel-wide screen with wGapRatio 0.1 gives a gap of 108 pixels.
        return metrics.widthPixels * wGapRatio;
    }

    /**
     * 纵向间隙，像素单位
     *
     * @return 返回纵向间隙，像素单位
     */
    @Override
    public float getHGap(){
        return metrics.heightPixels * hGapRatio;
    }

    protected float contentRotation = 0f;
    /**
     * 内容旋转角度
     * @param rotation 旋转角度
     */
    @Override
    public void setContentRotation(float rotation) {
        contentRotation = rotation;
    }

    /**
     * 在第二个视图中打开地址
     * @param url 地址
     */
    @Override
    public void loadSecondaryUrl(String url) {
        if(secondaryView != null)
            secondaryView.openWindow(url);
    }

    /**
     * 不再使用，彻底释放广告视图
     */
    @Override
    public void release(){
        if(secondaryView != null){
            secondaryView.release();
            webView.destroy();
        }
        if(webView != null){
            webView.destroy();
        }
        secondaryView = null;
        // After release, showContent, loadUrl, loadSecondaryUrl and hideContent do nothing until
        // loadAd runs again.
        webView = null;
        // Detaching the main view here means the next loadAd starts from an empty layout.
        removeAllViews();
    }

    /**
     * 隐藏广告内容
     */
    @Override
    public void hideContent(){
        Logger.logDebug("mXtWebview:" + webView);
        if(webView != null){
            webView.hideContent();
        }
    }

    // 以下为显示大小以及位置的相关布局调整
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // The parent's params object is changed in place and returned, so every call reapplies the
        // ratios; with no params yet, nothing is resized.
        ViewGroup.LayoutParams old = super.getLayoutParams();
        if (old == null) {
            return null;
        }
        // 宽高比例相等且在(0,1]之间时，宽高取相同的值
        if (0 < widthRatio && widthRatio <= 1 && widthRatio == heightRatio) {
            // Orientation is read on every call, so the square's side follows the current
            // orientation.
            int orientation = context.getResources().getConfiguration().orientation;
            boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
            // 如果为1，则取全部
            if(1 == widthRatio){
                old.width = LayoutParams.MATCH_PARENT;
                old.height = LayoutParams.MATCH_PARENT;
            } else if(isLandscape){
                // 横屏模式，宽高以高为标准
                old.width = (int)(metrics.heightPixels * heightRatio);
                old.height = (int)(metrics.heightPixels * heightRatio);
            } else {
                // 竖屏模式，宽高以宽为标准
                old.width = (int)(metrics.widthPixels * widthRatio);
                old.height = (int)(metrics.widthPixels * widthRatio);
            }
        } else {
            // Unequal ratios size each dimension on its own and only when strictly between 0 and
            // 1, so a ratio of 0 or 1 keeps the parent's value; for example a width ratio of 0.5
            // on 1080 pixels gives 540.
            if(0 < widthRatio && widthRatio < 1){
                old.width =  (int)(metrics.widthPixels * widthRatio);
            }
            if(0 < heightRatio && heightRatio < 1){
                old.height =  (int)(metrics.heightPixels * heightRatio);
            }
        }
        return old;
    }

    @Override
    public AdListener getListener() {
        return listener;
    }
}
