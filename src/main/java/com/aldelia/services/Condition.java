/*
 * Blocks waiting threads until another thread sets the condition true, releases them with
 * setFalse, or their timeout runs out; both flags only ever change from false to true, under the
 * object's monitor.
 */
package com.aldelia.services;

import java.util.concurrent.TimeoutException;

class Condition {

    final TrackingLocalStorage trackingLocalStorage;

    private boolean condition;

    private boolean isFalse;

    Condition(TrackingLocalStorage service) {
        this.trackingLocalStorage = service;
        condition = false;
        isFalse = false;
    }

    public boolean isFalse() {
        return isFalse;
    }

    public boolean isTrue() {
        return condition;
    }

    /**
     * Releases every thread waiting on this condition without setting it.
     */
    public synchronized void setFalse() {
        isFalse = true;
        notifyAll();
    }

    public synchronized void setTrue() {
        condition = true;
        notifyAll();
    }

    public synchronized void waitForTrue() throws InterruptedException, TimeoutException {
        waitForTrue(Long.MAX_VALUE);
    }

    /**
     * Returns normally once true or released by setFalse; a timeout of zero throws at once unless
     * the condition is already true.
     */
    public synchronized void waitForTrue(long timeout) throws InterruptedException, TimeoutException {
        long start;
        long elapse;
        if (condition) {
            notifyAll();
            return;
        }
        start = System.currentTimeMillis();
        elapse = 0;
        // Re-checks after every wakeup, as wait can return early; elapsed time accumulates, so
        // with a 1000 ms timeout woken at 300 ms it waits 700 more.
        while (!condition && elapse < timeout && !isFalse) {
            wait(timeout - elapse);
            long end = System.currentTimeMillis();
            elapse += end - start;
            start = end;
        }
        if (!condition && elapse >= timeout) {
            throw new TimeoutException();
        }
    }

}
