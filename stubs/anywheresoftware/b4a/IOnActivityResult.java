// Stand-in for B4A's activity-result callback (not served anywhere).
package anywheresoftware.b4a;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, android.content.Intent intent);
}
