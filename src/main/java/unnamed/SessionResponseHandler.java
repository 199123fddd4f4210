package unnamed;

/**
 * Parses the answer of a purchase: the stream URL and the session info.
 */
final class SessionResponseHandler extends ResponseParser {
    private final SessionTask task;

    SessionResponseHandler(SessionTask task) {
        super(task);
        this.task = task;
    }

    /**
     * Reacts only to url and sessionInfo; other item names are ignored.
     */
    protected final void onItem(String s) {
        if (s.equals("url")) {
            this.task.fcsUrl = this.reader.getAttribute("fcs");
            this.task.url = this.reader.getText();
        } else if (s.equals("sessionInfo")) {
            this.task.setSession(this.parseSessionInfo());
        }
    }
}
