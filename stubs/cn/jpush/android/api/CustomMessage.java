/*
 * Stand-in for the JPush/JCore SDK (cn.jpush.android, cn.jiguang), which no registry here serves:
 * only what this app calls. A custom (in-app, not shown) message.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String title;
    public String contentType;
    /** JSON of the extra fields. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
