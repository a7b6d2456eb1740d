// Stand-in for the B4X KeyValueStore class (not served anywhere): a key-value table in a SQLite file.
package b4a.example3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public SQL _sql = null;

    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example3.keyvaluestore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    /**
     * Only opens the file and makes the table; KeyValueStore's Put, Get, Remove and ContainsKey
     * are missing here.
     */
    public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
        innerInitialize(_ba);
        if (_sql != null && _sql.IsInitialized()) _sql.Close();
        _sql = new SQL();
        _sql.Initialize(_dir, _filename, true);
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value NONE)");
        return "";
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
