/*
 * Counter whose every access is synchronized and which never drops below zero: decrement at 0
 * leaves it at 0.
 */
package unnamed;

public final class Counter {

    public Counter() {
        count = 0;
    }

    public synchronized void increment() {
        count++;
    }

    public synchronized void decrement() {
        if (count > 0)
            count--;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized boolean isEmpty() {
        if (count == 0)
            return true;
        return false;
    }

    private int count;
}
