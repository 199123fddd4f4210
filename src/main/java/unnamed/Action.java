package unnamed;

/**
 * An input the state machine reacts to. Each constant's id is the value of the "action" attribute
 * of the transitions in states.xml that it fires.
 */
public final class Action {
    /** Matches in a state that has no transition for the action itself. */
    public static final Action ANY = new Action("ANY");
    public static final Action BACK = new Action("BACK");
    public static final Action START = new Action("START");
    public static final Action EXIT = new Action("EXIT");
    public static final Action FINISH = new Action("FINISH");
    public static final Action LAUNCH = new Action("LAUNCH");
    public static final Action KEY_PRESS = new Action("KEY_PRESS");
    public static final Action ANIMATION_DONE = new Action("ANIMATION_DONE");
    public static final Action PLAYBACK_DONE = new Action("PLAYBACK_DONE");
    public static final Action UP = new Action("UP");
    public static final Action DOWN = new Action("DOWN");
    public static final Action LEFT = new Action("LEFT");
    public static final Action RIGHT = new Action("RIGHT");
    public static final Action FIRE = new Action("FIRE");
    public static final Action DIGIT = new Action("DIGIT");
    public static final Action OTHER_KEY = new Action("OTHER_KEY");
    public static final Action TOP = new Action("TOP");
    public static final Action BOTTOM = new Action("BOTTOM");
    public static final Action CENTER = new Action("CENTER");
    public static final Action NONE = new Action("NONE");

    private final String id;

    private Action(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.id;
    }
}
