package ad.sdk.data;

/**
 * Callback that ignores the result.
 */
class NoopCallback implements RequestCallback<JsonAdResult> {
	final BBAdAdapter owner;

	NoopCallback(BBAdAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Empty: both the result and any error string are dropped.
	 */
	@Override
	public void onResult(JsonAdResult result, String error) {
	}
}
