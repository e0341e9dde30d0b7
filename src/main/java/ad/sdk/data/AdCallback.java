package ad.sdk.data;

/**
 * Receives the slot to load, with whether to show it once loaded, or the ad data of the page
 * answer.
 */
public interface AdCallback {
	void onResult(String adId, boolean loadAndShow);
	void onAdInfo(ScreenAdData data);
}
