/*
 * Marker type: an animation callback is a Task and declares nothing more.
 */
package unnamed;

public interface AnimationCallback extends Task
{
}
