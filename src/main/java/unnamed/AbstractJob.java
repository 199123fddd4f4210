/*
 * Base for tasks that keep an integer state, a title returned as the name, and a priority limited
 * to 0, 1 or 2. The state starts at 0, and isCancelled reports true only while the state is 5.
 */
package unnamed;

public abstract class AbstractJob implements Task {

    public final void setState(int value) {
        state = value;
        if (state == 1)
            System.currentTimeMillis();
    }

    public final boolean isCancelled() {
        if (state == 5)
            return true;
        return false;
    }

    public final String getName() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int value) {
        // Only 0, 1 and 2 are stored. Any other value, such as 3 or -1, throws and leaves the
        // previous priority unchanged.
        switch (value)
        {
            case 0:
            case 1:
            case 2:
                priority = value;
                break;

            default:
                throw new IllegalArgumentException("Invalid priority. See java.lang.Thread documentation.");
        }
    }

    private int state;
    private String title;
    private int priority;

    public AbstractJob() {
        state = 0;
    }
}
