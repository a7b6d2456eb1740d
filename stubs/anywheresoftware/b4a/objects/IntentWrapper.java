// Stand-in for B4A's Intent wrapper (not served anywhere).
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.isEmpty() ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    public void SetType(String type) {
        Intent in = getObject();
        if (in.getData() != null) in.setDataAndType(in.getData(), type);
        else in.setType(type);
    }

    public void AddCategory(String category) {
        getObject().addCategory(category);
    }

    public void PutExtra(String name, Object value) {
        Intent in = getObject();
        if (value instanceof android.os.Parcelable) in.putExtra(name, (android.os.Parcelable) value);
        else if (value instanceof Boolean) in.putExtra(name, (Boolean) value);
        else if (value instanceof Integer) in.putExtra(name, (Integer) value);
        else in.putExtra(name, String.valueOf(value));
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public String getAction() {
        return getObject().getAction();
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    public Object GetExtra(String name) {
        return getObject().getExtras() == null ? null : getObject().getExtras().get(name);
    }
}
