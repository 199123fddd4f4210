package unnamed;

/**
 * Told of every transition the state machine takes.
 */
public interface TransitionListener {
    void onTransition(Transition transition);
}
