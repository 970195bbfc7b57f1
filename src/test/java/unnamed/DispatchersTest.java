/*
 * Exercises the dispatcher and task pieces directly, without Robolectric. It covers the shared
 * default dispatcher, a parallelism-limiting wrapper over it, task wrappers that record failures
 * and carry an owner lock, and a continuation that feeds a flow's results onward. Waits are
 * bounded at 30 seconds, so a stuck worker fails the test instead of hanging it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;

public class DispatchersTest {

    @Test
    public void defaultDispatcherRunsBlocksOnNamedWorkersAndCannotBeClosed() throws Exception {
        Set<String> names = ConcurrentHashMap.newKeySet();
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            DefaultDispatcher.DEFAULT.dispatch(null, () -> { names.add(Thread.currentThread().getName()); done.countDown(); });
        }
        assertTrue(done.await(30, TimeUnit.SECONDS));
        for (String n : names) assertTrue(n, n.startsWith("DefaultDispatcher-worker-"));
        assertThrows(UnsupportedOperationException.class, DefaultDispatcher.DEFAULT::close);
        assertEquals("Dispatchers.Default", DefaultDispatcher.DEFAULT.toString());
    }

    @Test
    public void limitedDispatcherNeverRunsMoreThanParallelismAndRunsEveryTask() throws Exception {
        for (int p = 1; p <= 2; p++) {
            // Runs once with parallelism 1 and once with 2, each time over a fresh wrapper around
            // the shared default.
            LimitedParallelismDispatcher d = new LimitedParallelismDispatcher(DefaultDispatcher.DEFAULT, p);
            AtomicInteger running = new AtomicInteger(), max = new AtomicInteger();
            CountDownLatch started = new CountDownLatch(p), release = new CountDownLatch(1), done = new CountDownLatch(20);
            for (int i = 0; i < 20; i++) {
                d.dispatch(null, () -> {
                    // Records the most tasks ever seen running at once. Every task then blocks on
                    // release, so the first p pile up.
                    max.accumulateAndGet(running.incrementAndGet(), Math::max);
                    started.countDown();
                    try { release.await(30, TimeUnit.SECONDS); } catch (InterruptedException e) { }
                    running.decrementAndGet();
                    done.countDown();
                });
            }
            assertTrue(started.await(30, TimeUnit.SECONDS));
            // With p tasks blocked, the other 20 - p must still sit in the wrapper's queue, for
            // example 18 when p is 2, which shows no extra task was handed on.
            assertEquals(20 - p, d.taskQueue.size());
            release.countDown();
            assertTrue(done.await(30, TimeUnit.SECONDS));
            // After release all 20 finish, and the peak never went past p.
            assertEquals(p, max.get());
        }
    }

    /**
     * Asks the thread MXBean only for the ownable synchronizers the thread holds, not monitors,
     * and matches them to the object by identity hash code.
     */
    static boolean owns(Thread t, Object o) {
        for (LockInfo l : ManagementFactory.getThreadMXBean().getThreadInfo(new long[] {t.getId()}, false, true)[0].getLockedSynchronizers())
            if (l.getIdentityHashCode() == System.identityHashCode(o)) return true;
        return false;
    }

    @Test
    public void taskRunnableRecordsAndRethrowsAndOwnedTaskKeepsOwnerAndDescription() {
        OwnedTask owned = new OwnedTask(new Work() { public String toString() { return "w"; } });
        TaskRunnable ok = new TaskRunnable(owned);
        ok.run();
        assertNull(ok.exception);
        assertEquals("TaskRunnable[task=[w]]", ok.toString());
        // setOwner with a thread makes that thread hold the task's lock, and null releases it.
        OwnedTask.setOwner(owned, Thread.currentThread());
        assertTrue(owns(Thread.currentThread(), owned));
        OwnedTask.setOwner(owned, null);
        assertFalse(owns(Thread.currentThread(), owned));

        IllegalStateException boom = new IllegalStateException();
        // A throwing task has its exception stored, and the very same instance is rethrown from
        // run.
        TaskRunnable failing = new TaskRunnable(() -> { throw boom; });
        assertSame(boom, assertThrows(IllegalStateException.class, failing::run));
        assertSame(boom, failing.exception);
        assertThrows(NullPointerException.class, () -> new TaskRunnable(null));
    }

    @Test
    public void suspendContinuationEmitsEachResultAndCompletesOnceTheFlowEnds() {
        List<Object> emitted = new ArrayList<>(), completed = new ArrayList<>();
        boolean[] active = {true};
        SuspendContinuation c = new SuspendContinuation(completed::add);
        // runSuspend suspends at once. Each resumeWith then passes its result to emit, and while
        // the active check stays true the completion is not called.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), IoUtils.runSuspend(emitted::add, () -> active[0], false, c));
        assertTrue(emitted.isEmpty());
        c.resumeWith("a");
        c.resumeWith("b");
        assertEquals(List.of("a", "b"), emitted);
        assertTrue(completed.isEmpty());
        // Once active reads false, the next result is both emitted and handed to completion, so c
        // appears in both lists.
        active[0] = false;
        c.resumeWith("c");
        assertEquals(List.of("a", "b", "c"), emitted);
        assertEquals(List.of("c"), completed);
    }
}
