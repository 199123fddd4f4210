/*
 * Checked exception whose message joins an optional text, the parser's position description and an
 * optional cause. Its printStackTrace prints the cause's trace.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class PositionedException extends Exception {
    private Throwable cause;

    public PositionedException(String message, XmlPullParser position, Throwable cause) {
        super((message == null ? "" : (new StringBuffer()).append(message).append(" ").toString()) + (position == null ? "" : (new StringBuffer()).append("(position:").append(position.getPositionDescription()).append(") ").toString()) + (cause == null ? "" : (new StringBuffer()).append("caused by: ").append(cause).toString()));
        this.cause = cause;
    }

    public final void printStackTrace() {
        if (this.cause == null) {
            super.printStackTrace();
        } else {
            // Locking System.err keeps the header line and the cause's trace together when other
            // code locks the same stream; this exception's own trace is not printed.
            synchronized(System.err) {
                System.err.println((new StringBuffer()).append(super.getMessage()).append("; nested exception is:").toString());
                this.cause.printStackTrace();
            }
        }
    }
}
