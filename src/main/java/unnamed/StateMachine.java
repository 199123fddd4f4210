/*
 * Finite state machine over a state table shared by every instance; fromBytes builds a machine
 * with StateMachineParser. handleAction finds the current state's transition for an action, or
 * else the catch-all one, and resolves the target name through the navigation history. It then
 * deactivates the old state, prepares the new one, notifies listeners and switches. While the lock
 * count is above zero every action is refused, so lock and unlock calls must come in pairs.
 */
package unnamed;

import java.util.Hashtable;

public final class StateMachine {
    /**
     * Static, so every machine shares one table keyed by state name.
     */
    private static Hashtable states = new Hashtable();
    private AbstractState currentState;
    private ObjectList listeners = new ObjectList();
    private Counter lock = new Counter();
    private NavigationHistory history = new NavigationHistory();

    public final void addListener( TransitionListener listener ) {
        this.listeners.add( listener );
    }


    public final synchronized void lock() {
        Log.logInfo( this, new StringBuffer()
                .append( "STATEMACHINE LOCK: " )
                .append( this.lock.getCount() )
                .toString() );
        this.lock.increment();
    }

    public final synchronized boolean unlock() {
        // Reports whether the machine was locked before this call. The count is decremented even
        // when it was already empty.
        boolean result = !this.lock.isEmpty();
        Log.logInfo( this, new StringBuffer()
                .append( "STATEMACHINE UNLOCK: " )
                .append( this.lock.getCount() )
                .toString() );
        this.lock.decrement();
        return result;
    }

    public final synchronized boolean isLocked() {
        if (!this.lock.isEmpty()) {
            return true;
        }
        return false;
    }

    public static StateMachine fromBytes( byte[] data ) {
        StateMachineParser parser = new StateMachineParser();
        return parser.parse( data );
    }

    public final void resetToStart() {
        this.currentState = (AbstractState) states.get( "StartState" );
    }


    StateMachine() {
    }

    public final boolean handleAction( Action action ) {
        // While locked, the action is dropped but reported as handled with true, and nothing
        // changes.
        if (isLocked()) {
            Log.logInfo( this, new StringBuffer()
                    .append( "The machine is locked! " )
                    .append( this.lock.getCount() )
                    .toString() );
            return true;
        }

        if (action == null) {
            return false;
        }

        Log.logInfo( this, new StringBuffer().append( "handleAction: " ).append( action.getName() ).toString() );
        Transition transition;
        AbstractState nextState;
        boolean handled = false;
        try {
            // The first action only moves the machine to "StartState". It isn't matched against
            // any transition, and the call returns false.
            if (this.currentState == null) {
                this.currentState = (AbstractState) states.get( "StartState" );
            } else {
                Log.logInfo( this, new StringBuffer()
                        .append( "The current state is::" )
                        .append( this.currentState.getName() )
                        .toString() );

                transition = this.currentState.findTransition( action );
                if (transition == null) {
                    // fall back to the transition registered for any action
                    transition = this.currentState.findTransition( Action.ANY );
                }

                if (transition != null) {
                    transition.setSource( this.currentState.getName() );
                    // A target name missing from the table gives null here, and the getName call
                    // below then throws; the catch returns false and leaves the current state
                    // unchanged.
                    nextState = (AbstractState) states.get( this.history.resolveTarget( transition ) );
                    Log.logInfo( this, new StringBuffer().append( "nextState: " ).append( nextState.getName() ).toString() );
                    // The old state is deactivated before the new state's registerStates runs.
                    this.currentState.onDeactivate();
                    nextState.registerStates();

                    // Listeners run before currentState changes, so getCurrentState inside
                    // onTransition still returns the old state.
                    this.notifyListeners( transition );

                    this.currentState = nextState;
                    handled = true;
                } else {
                    Log.logInfo( this, new StringBuffer()
                            .append( "NO transition for action -" )
                            .append( action.getName() )
                            .toString() );
                }
            }
        } catch (Exception e) {
            // Any exception is printed and reported as not handled. Steps already done, such as
            // onDeactivate, are not undone.
            e.printStackTrace();
        }
        return handled;
    }

    public final AbstractState getCurrentState() {
        return this.currentState;
    }

    private void notifyListeners( Transition transition ) {
        for (int i = 0; i < this.listeners.size(); i++) {
            try {
                TransitionListener listener = (TransitionListener) this.listeners.getAt( i );
                listener.onTransition( transition );
            } catch (Throwable e) {
                // A failing listener is logged and the loop goes on to the next one.
                Log.logInfo( this, "error in fireAllListeners()", e );
            }
        }
    }

    /**
     * Returns the shared table itself, so changes made through it affect every machine.
     */
    static Hashtable getStates() {
        return states;
    }
}
