package ad.sdk.data;

/**
 * Posts the callback result on the main looper.
 */
class ResultPoster implements Runnable {
	final RequestTask task;
	final Object result;

	ResultPoster(RequestTask task, Object result) {
		this.task = task;
		this.result = result;
	}

	/**
	 * Runs on the main looper. The error is always null here, and the result is null if parsing
	 * failed.
	 */
	@Override
	public void run() {
		task.callback.onResult(result, null);
	}
}
