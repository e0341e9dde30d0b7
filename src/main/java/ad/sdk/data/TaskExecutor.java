package ad.sdk.data;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a shared thread pool.
 */
public class TaskExecutor implements DelayedTaskRunner {
    private static DelayedTaskRunner instance;
    private static ThreadPoolExecutor executor;
    private static Byte[] lock = new Byte[0];

    private TaskExecutor() {
        // 3 core threads, at most 15, and idle threads beyond the core die after 300 s (5 * 60).
        // The deque is unbounded, so the pool stays at 3 threads and never rejects for capacity.
        executor = new ThreadPoolExecutor(3, 15, 5 * 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
    }

    public static DelayedTaskRunner getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

	public void post(Runnable task) {
		if (executor != null) {
            executor.execute(task);
        }
    }
}
