// Stand-in for B4A's exception wrapper (not served anywhere).
package anywheresoftware.b4a.objects;

public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject().getMessage();
    }
}
