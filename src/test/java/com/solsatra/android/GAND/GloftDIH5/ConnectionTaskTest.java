/*
 * Runs each of six task types, each built around a fresh ConnectionManager, through two checks:
 * every queued request runs in post order before any listener, and a request that throws makes run
 * throw while no listener is called.
 */
package com.solsatra.android.GAND.GloftDIH5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import org.junit.Test;

public class ConnectionTaskTest {
    /**
     * These are constructor references, so each check builds a new task around its own manager.
     */
    private static final List<Function<ConnectionManager, Runnable>> TASKS = Arrays.asList(
            SyncTask::new, FlushTask::new, PollTask::new, ReportTask::new, ResetTask::new, ShutdownTask::new);

    @Test
    public void eachTaskProcessesTheQueueThenNotifiesTheListeners() {
        for (Function<ConnectionManager, Runnable> task : TASKS) {
            List<String> log = new ArrayList<>();
            ConnectionManager manager = new ConnectionManager();
            manager.post(() -> log.add("request 1"));
            manager.post(() -> log.add("request 2"));
            manager.addListener(() -> log.add("listener"));
            task.apply(manager).run();
            // The listener entry comes last, which shows that notification waits until the queue
            // is empty.
            assertEquals(Arrays.asList("request 1", "request 2", "listener"), log);
        }
    }

    @Test
    public void noTaskNotifiesWhenProcessingThrows() {
        for (Function<ConnectionManager, Runnable> task : TASKS) {
            List<String> log = new ArrayList<>();
            ConnectionManager manager = new ConnectionManager();
            manager.post(() -> {
                throw new IllegalStateException("offline");
            });
            manager.addListener(() -> log.add("listener"));
            try {
                task.apply(manager).run();
                // fail() throws an AssertionError, which the catch below does not take, so a task
                // that swallows the exception fails the test.
                fail();
            } catch (IllegalStateException expected) {
            }
            assertEquals(0, log.size());
        }
    }
}
