// Stand-in for the XmlLayoutBuilder library (not served anywhere): inflates res/layout XML files
// into a panel and looks up resource ids by name.
package anywheresoftware.b4a.object;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class XmlLayoutBuilder {
    /** Inflates res/layout/name.xml into parent, filling it. */
    public void LoadXmlLayout(BA ba, ViewGroup parent, String name) {
        View v = LayoutInflater.from(parent.getContext()).inflate(GetResourceId("layout", name), parent, false);
        parent.addView(v, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int GetResourceId(String type, String name) {
        return BA.applicationContext.getResources().getIdentifier(name, type, BA.applicationContext.getPackageName());
    }
}
