/*
 * Stand-in for the JPush/JCore SDK (cn.jpush.android, cn.jiguang), which no registry here serves:
 * only what this app calls. A notification: its id on the device, title, text and
 * JSON extras.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON of the extra fields. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
