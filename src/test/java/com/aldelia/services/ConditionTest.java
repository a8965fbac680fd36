/*
 * Tests how waitForTrue ends. The JUnit thread blocks in it while whenWaiting acts from a helper
 * thread that holds the condition's monitor.
 */
package com.aldelia.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConditionTest {

    private final Condition condition = new Condition(new TrackingLocalStorage());

    // Runs the action in another thread once this one waits.
    private void whenWaiting(Runnable action) {
        Thread test = Thread.currentThread();
        new Thread(() -> {
            // Spins until the test thread is no longer RUNNABLE, meaning it is waiting or blocked,
            // so the action comes after the wait has begun.
            while (test.getState() == Thread.State.RUNNABLE) {
                Thread.yield();
            }
            synchronized (condition) {
                action.run();
            }
        }).start();
    }

    @Test(timeout = 10000)
    public void setTrueReleasesWaiter() throws Exception {
        whenWaiting(condition::setTrue);
        condition.waitForTrue();
        assertTrue(condition.isTrue());
    }

    @Test(timeout = 10000)
    public void setFalseReleasesWaiter() throws Exception {
        whenWaiting(condition::setFalse);
        condition.waitForTrue(60000);
        assertTrue(condition.isFalse());
        assertFalse(condition.isTrue());
    }

    @Test
    public void setTrueEndsWaitWokenLate() throws Exception {
        whenWaiting(() -> {
            condition.setTrue();
            // Keeps the monitor for 200 ms, past the 100 ms timeout. The waiter wakes late but
            // must return without a TimeoutException because the condition is already true.
            java.util.concurrent.locks.LockSupport.parkNanos(200000000);
        });
        condition.waitForTrue(100);
    }

    @Test(timeout = 10000, expected = java.util.concurrent.TimeoutException.class)
    public void wakeupDoesNotEndTimedWait() throws Exception {
        // Only wakes the waiter, so waitForTrue must keep waiting until its 1000 ms run out.
        whenWaiting(condition::notifyAll);
        condition.waitForTrue(1000);
    }

    @Test
    public void waitOnTrueConditionReturnsAtOnce() throws Exception {
        condition.setTrue();
        condition.waitForTrue(0);
    }
}
