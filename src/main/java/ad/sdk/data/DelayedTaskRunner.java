/*
 * A one-method contract for deferring work; the caller gets no handle with which to cancel a
 * posted task.
 */
package ad.sdk.data;

/**
 * Runs posted tasks later, off the caller's thread.
 */
public interface DelayedTaskRunner {
    void post(Runnable task);
}
