/*
 * Page types, each carrying a fixed numeric code from 1 to 4 that getValue returns.
 */
package ad.sdk.data;

public enum PageType {

	APP_PAGE(1), WEB_PAGE(2), APP_APK(3), APP_STORE(4);

	private int value;

	private PageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
