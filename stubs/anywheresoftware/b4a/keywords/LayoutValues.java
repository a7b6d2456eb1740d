// Stand-in for B4A's LayoutValues (not served anywhere): the size and scale a layout was loaded at.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
}
