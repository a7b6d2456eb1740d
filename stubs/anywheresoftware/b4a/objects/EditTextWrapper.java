// Stand-in for B4A's EditText (not served anywhere): a text field with a hint.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText newView(Context context) {
        return new EditText(context);
    }

    public String getHint() {
        CharSequence hint = getObject().getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
