/*
 * Exercises task completion helpers: forwarders that pass one outcome of a TaskImpl to a callback
 * through an executor, a countdown listener that completes a shared task after a set number of
 * outcomes, and a callback queue run on completion. The executor runs each command on the calling
 * thread. So every callback fires inside setResult, setException, setCanceled or setCompleted, and
 * the assertions can follow at once.
 */
package smallpkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.junit.Test;

import task.impl.CancelableCompleteListener;
import task.impl.CountdownCompletionListener;
import task.impl.FailureForwarder;
import task.impl.ListenerQueue;
import task.impl.SuccessForwarder;
import task.impl.TaskImpl;

public class TaskForwardersTest {

    private final Executor direct = Runnable::run;

    /**
     * Gives each fresh task one forwarder per outcome, all writing to the shared list. Each task
     * is completed once, so only the matching forwarder should add an entry.
     */
    private TaskImpl<String> taskWithForwarders(List<String> seen) {
        TaskImpl<String> task = new TaskImpl<>();
        task.addCallback(new SuccessForwarder<>(direct, r -> seen.add("success:" + r)));
        task.addCallback(new FailureForwarder<>(direct, e -> seen.add("failure:" + e.getMessage())));
        task.addCallback(new CancelableCompleteListener<>(direct, () -> seen.add("canceled")));
        return task;
    }

    @Test
    public void eachOutcomeReachesOnlyItsListener() {
        List<String> seen = new ArrayList<>();
        taskWithForwarders(seen).setResult("ok");
        taskWithForwarders(seen).setException(new IllegalStateException("boom"));
        taskWithForwarders(seen).setCanceled();
        // The entries appear in the order of the completion calls because the callbacks run
        // synchronously.
        assertEquals(List.of("success:ok", "failure:boom", "canceled"), seen);
    }

    @Test
    public void cancelledForwarderDropsTheNotification() {
        List<String> seen = new ArrayList<>();
        TaskImpl<String> task = new TaskImpl<>();
        SuccessForwarder<String> forwarder = new SuccessForwarder<>(direct, seen::add);
        task.addCallback(forwarder);
        // The forwarder is cancelled but stays registered, so the later result must reach it and
        // be dropped.
        forwarder.cancel();
        task.setResult("late");
        assertTrue(seen.isEmpty());
    }

    @Test
    public void countdownPrefersFailureOverCancelAndSucceedsWhenAllSucceed() {
        TaskImpl<Void> all = new TaskImpl<>();
        CountdownCompletionListener<String> countdown = new CountdownCompletionListener<>(3, all);
        countdown.onCanceled();
        countdown.onFailure(new RuntimeException("x"));
        // After a cancel and a failure, only two of the three expected outcomes have arrived, so
        // the shared task is still unset.
        assertNull(all.getException());
        countdown.onSuccess("y");
        // The third outcome completes it. Because one outcome failed, the task ends with an
        // ExecutionException rather than as cancelled.
        assertTrue(all.getException() instanceof ExecutionException);

        TaskImpl<Void> ok = new TaskImpl<>();
        CountdownCompletionListener<String> two = new CountdownCompletionListener<>(2, ok);
        two.onSuccess("a");
        two.onSuccess("b");
        assertTrue(ok.isSuccessful());
    }

    @Test
    public void listenerQueueRunsQueuedCallbacksOnceAndLateOnesAtOnce() {
        List<String> seen = new ArrayList<>();
        ListenerQueue queue = new ListenerQueue();
        queue.addCallback(() -> seen.add("queued"));
        queue.setCompleted();
        // The second completion must not run the queued callback again.
        queue.setCompleted();
        // A callback added after completion runs immediately.
        queue.addCallback(() -> seen.add("late"));
        assertEquals(List.of("queued", "late"), seen);
    }
}
