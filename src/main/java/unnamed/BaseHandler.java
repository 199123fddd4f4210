/*
 * Base event handler that keeps the MainController passed to its constructor for subclasses to
 * use.
 */
package unnamed;

public class BaseHandler extends EventAdapter
{
    protected MainController mainController;

    public BaseHandler(MainController mainController) {
        this.mainController = mainController;
    }
}
