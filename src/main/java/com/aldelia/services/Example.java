/*
 * Starts a thread that blocks up to 1000 ms in waitForTrue and prints the outcome, then sets the
 * condition from the first argument.
 */
package com.aldelia.services;

import java.util.concurrent.TimeoutException;

// Waits a second on a Condition: true sets it, false releases it, else it times out.
class Example {

    public static void main(String[] args) {
        Condition condition = new Condition(new TrackingLocalStorage());
        new Thread(() -> {
            try {
                condition.waitForTrue(1000);
                System.out.println("isTrue " + condition.isTrue() + ", isFalse " + condition.isFalse());
            } catch (InterruptedException | TimeoutException e) {
                System.out.println(e);
            }
        }).start();
        // With no argument or an unmatched one, neither case runs, so the waiter gets a
        // TimeoutException and prints it.
        switch (args.length > 0 ? args[0] : "") {
            case "true" -> condition.setTrue();
            case "false" -> condition.setFalse();
        }
    }
}
