package unnamed;

public interface Task extends Runnable {
    /**
     * Notifies the task about a change of its state.
     *
     * @param state - current state of Task
     */
    public void setState(int state);

    /**
     * The runner skips a task that reports cancelled before running it.
     */
    public boolean isCancelled();

    public String getName();

    public int getPriority();

    public void setPriority(int priority);
}
