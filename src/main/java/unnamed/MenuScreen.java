package unnamed;

/* 
 * A scrolling list used to show a menu of text elements.
 */
public final class MenuScreen extends ScrollList {

    public MenuScreen(String model) {
        super("menu", model, 1);
        selectEvent = 1031;
        activateEvent = 1032;
    }

    /**
     * Empty when no model is set or the model holds no items.
     */
    public final boolean isEmpty() {
        if (model == null) {
            return true;
        }
        if (getModel().count() == 0) {
            return true;
        }
        return false;
    }

}
