/*
 * HTTP task that posts one int as its decimal text, for example 42 as the bytes of "42". Its
 * response, success and error callbacks do nothing.
 */
package unnamed;

public final class IntegerPayload extends HttpTask {
    private int value;

    public IntegerPayload(TimedComponent timedComponent, int value, String url) {
        super(timedComponent, null);
        this.value = value;
        // The url is set after the superclass constructor, which received null.
        this.url = url;
    }

    protected final void prepare() {
        // The body holds only digits and possibly a minus sign, so the bytes are ASCII under any
        // default encoding.
        this.postData = Integer.toString(this.value).getBytes();
    }

    protected final void onResponse(byte[] data) {
    }

    protected final void onSuccess() {
    }

    protected final void onError(Throwable error) {
    }

    protected final HttpTask createRedirectTask() {
        // A redirect builds a new task with the same client, value and url.
        return new IntegerPayload(this.client, this.value, this.url);
    }
}
