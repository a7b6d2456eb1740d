// Stand-in for B4A's List (not served anywhere): a wrapped java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    /** Sorts typed items by one of their public fields. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void SortType(final String field, boolean ascending) {
        Comparator<Object> c = (a, b) -> {
            try {
                return ((Comparable) a.getClass().getField(field).get(a)).compareTo(b.getClass().getField(field).get(b));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
        getObject().sort(ascending ? c : c.reversed());
    }
}
