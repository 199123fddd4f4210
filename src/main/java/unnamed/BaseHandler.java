package unnamed;

/**
 * Keeps the MainController for subclasses, storing the given reference as is.
 */
public class BaseHandler extends EventAdapter
{
    protected MainController layout;

    public BaseHandler(MainController layout) {
        this.layout = layout;
    }
}
