/*
 * Callback that receives an event type and the point where it occurred.
 */
package unnamed;

public interface EventHandler {
    boolean onEvent(int type, Point point);
}
