// Stand-in for B4A's wrapper interface (not served anywhere).
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T o);
}
