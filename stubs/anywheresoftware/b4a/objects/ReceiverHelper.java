// Stand-in for B4A's receiver helper (not served anywhere).
package anywheresoftware.b4a.objects;

public class ReceiverHelper {
    public final android.content.BroadcastReceiver receiver;

    public ReceiverHelper(android.content.BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
