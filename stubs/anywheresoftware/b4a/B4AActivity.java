// Stand-in for B4A's activity contract (not served anywhere).
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
