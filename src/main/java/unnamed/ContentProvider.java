/*
 * Anything that can hand back a Component to display.
 */
package unnamed;

public interface ContentProvider
{
    Component getComponent();
}
