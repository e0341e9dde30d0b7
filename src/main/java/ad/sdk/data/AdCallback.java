package ad.sdk.data;

/**
 * Receives a result string with a validity flag, or screen ad data.
 */
public interface AdCallback {
	void onResult(String result, boolean valid);
	void onAdInfo(ScreenAdData data);
}
