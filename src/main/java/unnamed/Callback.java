package unnamed;

/**
 * setHandler supplies an Animator; invoke takes no arguments and returns nothing.
 */
public interface Callback {
    void invoke();

    void setHandler(Animator animator);
}
