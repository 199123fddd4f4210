/*
 * Holds one boolean flag, false on creation, with a plain getter and setter.
 */
package unnamed;

public final class ItemListener {

    public ItemListener() {
        flag = false;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag1) {
        flag = flag1;
    }

    private boolean flag;
}
