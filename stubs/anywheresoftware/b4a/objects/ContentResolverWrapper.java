// Stand-in for B4A's ContentResolver wrapper (not served anywhere): inserts and deletes rows
// through the application's ContentResolver.
package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ContentResolverWrapper extends AbsObjectWrapper<ContentResolver> {
    /** The event name would serve async queries, which this app does not make. */
    public void Initialize(String eventName) {
        setObject(BA.applicationContext.getContentResolver());
    }

    public int Delete(Uri uri, String where, String[] args) {
        return getObject().delete(uri, where, args);
    }

    public UriWrapper Insert(UriWrapper uri, ContentValues values) {
        UriWrapper result = new UriWrapper();
        result.setObject(getObject().insert(uri.getObject(), values));
        return result;
    }

    public static class UriWrapper extends AbsObjectWrapper<Uri> {
    }

    public static class ContentValuesWrapper extends AbsObjectWrapper<ContentValues> {
        public void Initialize() {
            setObject(new ContentValues());
        }

        public void PutString(String key, String value) {
            getObject().put(key, value);
        }
    }
}
