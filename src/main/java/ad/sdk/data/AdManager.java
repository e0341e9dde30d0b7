package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baban.web.XTJsInterface;

import top.hps.api.BBAdType;
import top.hps.api.IBBAd;
import top.hps.api.IBBAdInitListener;
import top.hps.api.IBBAdListener;

/**
 * Singleton entry point for creating and closing ads.<br>
 * Call <b>init</b> from your Application before requesting ads.
 */
public class AdManager {
    /**
     * Stays null until init, and getAdWork throws while it is null.
     */
    private Context context;
    private AdControllerApi bannerAd;
    private AdControllerApi infeedAd;
    private AdControllerApi splashAd;
    private AdControllerApi interstitialAd;
    /**
     * Holds one controller per type. Creating a new one dismisses the previous controller of the
     * same type.
     */
    private static AdManager instance;

    /**
     * Please don't call this constructor.
     */
    protected AdManager() {
        super();
    }

    /**
     * Lazily created, and the class lock is taken only while instance is still null.
     */
    public static AdManager getInstance() {
        if (null == instance) {
            synchronized (AdManager.class) {
                if (null == instance) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call from the <b>Application</b>.
     *
     * @param context <code>Application</code> object
     */
    public void init(Context context, IBBAdInitListener initListener) {
        // Passes null appId and channelId, so only the loaded config supplies them.
        init(context, initListener, null, null);
    }

    /**
     * Call from the <b>Application</b>.
     *
     * @param context <code>Application</code> object
     */
    public void init(Context context, IBBAdInitListener initListener, String appId, String channelId) {
        // A null listener throws. Config and database are loaded before the appId check, so they
        // run even when init then fails.
        Logger.checkDebugFlag();
        if (initListener == null) {
            Logger.logDebug("initListener is null");
            throw new IllegalArgumentException("initListener is null");
        }
        this.context = context;
        ConfigHolder.getInstance().loadConfig(this.context);
        RecordDao.openDatabase(this.context);
        // Non-empty arguments override the ids from the loaded config, and empty ones keep them.
        if (!TextUtils.isEmpty(appId)) { // 以传入的appId为准
            ConfigHolder.getInstance().setConfigId(appId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            ConfigHolder.getInstance().setChannelId(channelId);
        }
        // With no appId from either source, onFail(2001) is called and no request is sent.
        if (TextUtils.isEmpty(ConfigHolder.getInstance().getConfigId())) {
            initListener.onFail(2001, "not found appId!");
            return;
        }
        AdLoader.loadSimpleAd(context, new ConfigCallback(this, initListener, context));
    }

    /**
     * Dismisses and clears every type, then resets XTJsInterface for this activity.
     */
    public void closeAdWork(Activity activity) {
        if (instance.bannerAd != null) {
            instance.bannerAd.dismiss();
            instance.bannerAd = null;
        }
        if (instance.infeedAd != null) {
            instance.infeedAd.dismiss();
            instance.infeedAd = null;
        }
        if (instance.splashAd != null) {
            instance.splashAd.dismiss();
            instance.splashAd = null;
        }
        if (instance.interstitialAd != null) {
            instance.interstitialAd.dismiss();
            instance.interstitialAd = null;
        }
        if (XTJsInterface.getInstance(activity) != null) {
            XTJsInterface.getInstance(activity).reset();
        }

    }

    /**
     * Throws before init. The old ad of the same type is dismissed before the new controller is
     * built.
     */
    public IBBAd getAdWork(Activity activity, BBAdType adType, IBBAdListener adListener) {
        if (context == null) {
            throw new IllegalArgumentException("call init method in application,pls.");
        }
        AdControllerApi realNewWork;
        dismissAd(adType);
        switch (adType) {
            case BANNER:
                instance.bannerAd = new AdController(activity, BBAdType.BANNER, adListener);
                realNewWork = instance.bannerAd;
                break;
            case INFEED:
                instance.infeedAd = new AdController(activity, BBAdType.INFEED, adListener);
                realNewWork = instance.infeedAd;
                break;
            case SPLASH:
                instance.splashAd = new AdController(activity, BBAdType.SPLASH, adListener);
                realNewWork = instance.splashAd;
                break;
            case INTERSTITIAL:
                instance.interstitialAd = new AdController(activity, BBAdType.INTERSTITIAL, adListener);
                realNewWork = instance.interstitialAd;
                break;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }
        return realNewWork;
    }

    /**
     * get ad object;
     *
     * @param adType @see BBAdType.
     * @return null or ad object.
     */
    public IBBAd get(BBAdType adType) {
        IBBAd ad;
        switch (adType) {
            case BANNER:
                ad = instance.bannerAd;
                break;
            case INFEED:
                ad = instance.infeedAd;
                break;
            case SPLASH:
                ad = instance.splashAd;
                break;
            case INTERSTITIAL:
                ad = instance.interstitialAd;
                break;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }
        return ad;

    }

    /**
     * Each slot is dismissed, then nulled, so get returns null afterwards.
     */
    private void dismissAd(BBAdType adType) {
        switch (adType) {
            case BANNER:
                if (instance.bannerAd != null) {
                    instance.bannerAd.dismiss();
                    instance.bannerAd = null;
                }
                break;
            case INFEED:
                if (instance.infeedAd != null) {
                    instance.infeedAd.dismiss();
                    instance.infeedAd = null;
                }
                break;
            case SPLASH:
                if (instance.splashAd != null) {
                    instance.splashAd.dismiss();
                    instance.splashAd = null;
                }
                break;
            case INTERSTITIAL:
                if (instance.interstitialAd != null) {
                    instance.interstitialAd.dismiss();
                    instance.interstitialAd = null;
                }
                break;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }
    }

}
