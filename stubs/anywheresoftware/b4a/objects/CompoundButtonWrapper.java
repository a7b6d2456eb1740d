// Stand-in for B4A's CompoundButton and CheckBox (not served anywhere): checked state and the
// <event>_CheckedChange(Checked As Boolean) event, raised as the state changes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    protected void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        final T v = getObject();
        v.setOnCheckedChangeListener((b, checked) -> ba.raiseEvent2(v, false, eventName + "_checkedchange", false, checked));
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected CheckBox newView(Context context) {
            return new CheckBox(context);
        }
    }
}
