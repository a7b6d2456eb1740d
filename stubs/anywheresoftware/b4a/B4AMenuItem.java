// Stand-in for B4A's menu item (not served anywhere).
package anywheresoftware.b4a;

public class B4AMenuItem {
    public String title;
    public String eventName;
    public android.graphics.drawable.Drawable drawable;
    public boolean addToBar;
}
