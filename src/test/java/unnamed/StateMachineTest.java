/*
 * Installs a state factory whose states log registerStates as enter and onDeactivate as exit in
 * the static calls vector, parses a four-state machine from UTF-8 XML, and drives it by actions. A
 * listener records each transition as source>target. The test checks plain moves, going back
 * through history, the ANY fallback, an action with no match and nested locks, in that order,
 * because each step starts from the state the last one left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The rules the screen flow rests on: a transition per action, ANY, "_back", the lock. */
public class StateMachineTest {

    /**
     * Home has both an UP transition and an ANY one; Other has only BACK, which is why UP there
     * later finds no match.
     */
    private static final String XML = "<statemachine><states>"
        + "<state id=\"StartState\"><transition id=\"s1\" action=\"START\" to=\"Home\"/></state>"
        + "<state id=\"Home\"><transition id=\"h1\" action=\"UP\" to=\"Tab\"/><transition id=\"h2\" action=\"ANY\" to=\"Other\"/></state>"
        + "<state id=\"Tab\"><transition id=\"t1\" action=\"FIRE\" to=\"Other\"/><transition id=\"t2\" action=\"BACK\" to=\"_back\"/></state>"
        + "<state id=\"Other\"><transition id=\"o1\" action=\"BACK\" to=\"_back\"/></state>"
        + "</states></statemachine>";

    /** Records the enter and exit calls of every state. */
    static final Vector calls = new Vector();

    @Test
    public void movesByActionFallsBackToAnyGoesBackThroughHistoryAndHoldsWhileLocked() throws Exception {
        AbstractStateFactory.setInstance(new AbstractStateFactory() {
            public AbstractState createState(final String name) {
                return new AbstractState() {
                    public void registerStates() {
                        calls.addElement("enter " + name);
                    }

                    public void onDeactivate() {
                        calls.addElement("exit " + name);
                    }
                };
            }
        });
        StateMachine machine = StateMachine.fromBytes(XML.getBytes("UTF-8"));
        final Vector seen = new Vector();
        machine.addListener(new TransitionListener() {
            public void onTransition(Transition transition) {
                seen.addElement(transition.getSource() + ">" + transition.getTarget());
            }
        });
        assertEquals("StartState", machine.getCurrentState().getName());

        assertTrue(machine.handleAction(Action.START));
        assertEquals("Home", machine.getCurrentState().getName());
        // The first logged call is StartState's exit, so the start state logs no enter when the
        // machine loads.
        assertEquals("exit StartState", calls.elementAt(0));
        assertEquals("enter Home", calls.elementAt(1));

        assertTrue(machine.handleAction(Action.UP));
        assertTrue(machine.handleAction(Action.FIRE));
        assertEquals("Other", machine.getCurrentState().getName());
        // "_back" goes back the way it came, one step at a time.
        assertTrue(machine.handleAction(Action.BACK));
        assertEquals("Tab", machine.getCurrentState().getName());
        assertTrue(machine.handleAction(Action.BACK));
        assertEquals("Home", machine.getCurrentState().getName());
        // No transition for the action: the state's ANY one is taken.
        assertTrue(machine.handleAction(Action.DIGIT));
        assertEquals("Other", machine.getCurrentState().getName());
        // The listener saw the ANY move with Home as its source.
        assertEquals("Home>Other", seen.lastElement());

        // A state with neither: nothing happens.
        assertFalse(machine.handleAction(Action.UP));
        assertEquals("Other", machine.getCurrentState().getName());

        // Locked, every action is swallowed until each lock is undone.
        machine.resetToStart();
        machine.lock();
        machine.lock();
        assertTrue(machine.handleAction(Action.START));
        // unlock returns true while it removes a lock; one lock is still held, so the next START
        // is still swallowed.
        assertTrue(machine.unlock());
        assertTrue(machine.handleAction(Action.START));
        assertEquals("StartState", machine.getCurrentState().getName());
        assertTrue(machine.unlock());
        // With both locks gone, a further unlock returns false.
        assertFalse(machine.unlock());
        assertTrue(machine.handleAction(Action.START));
        assertEquals("Home", machine.getCurrentState().getName());
    }
}
