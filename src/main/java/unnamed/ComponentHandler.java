/*
 * Callback that receives a component, an event id, a command name and arguments.
 */
package unnamed;

public interface ComponentHandler
{
	boolean handle(Component source, int eventId, String commandName, Object commandArguments);
}
