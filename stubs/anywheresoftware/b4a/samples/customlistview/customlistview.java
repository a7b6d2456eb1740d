// Stand-in for the B4X CustomListView class (not served anywhere): a vertical scrolling list of panels;
// a tap on a row raises <event>_ItemClick(Index As Int, Value As Object) on the callback.
package anywheresoftware.b4a.samples.customlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _meventname = "";
    public Object _mcallback = null;
    public PanelWrapper _mbase = null;
    private ScrollView sv;
    private LinearLayout items;
    private final ArrayList<PanelWrapper> panels = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        ba = new BA(_ba, this, null, "anywheresoftware.b4a.samples.customlistview.customlistview");
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /** Puts a vertical ScrollView holding the rows into the base panel. */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        _mbase = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), _base);
        sv = new ScrollView(_mbase.getObject().getContext());
        items = new LinearLayout(sv.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _mbase.getObject().addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _add(PanelWrapper _pnl, int _itemheight, Object _value) throws Exception {
        final View row = _pnl.getObject();
        // The caller's panel itself becomes the row and receives this click listener, replacing
        // any listener it already had, unlike CustomListView, which puts the panel inside an item
        // panel of its own.
        row.setOnClickListener(v -> {
            int index = items.indexOfChild(row);
            BA.baOf(_mcallback).raiseEvent2(this, false, _meventname + "_itemclick", false, index, values.get(index));
        });
        items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _itemheight));
        panels.add(_pnl);
        values.add(_value);
        return "";
    }

    public PanelWrapper _getpanel(int _index) throws Exception {
        return panels.get(_index);
    }

    public Object _getvalue(int _index) throws Exception {
        return values.get(_index);
    }

    public int _getsize() throws Exception {
        return panels.size();
    }

    public String _clear() throws Exception {
        items.removeAllViews();
        panels.clear();
        values.clear();
        return "";
    }

    public B4XViewWrapper _asview() throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mbase.getObject());
    }

    /** Scrolls so that the item is at the top. */
    public String _jumptoitem(int _index) throws Exception {
        int top = 0;
        // The offset is the sum of the earlier rows' heights, because the rows are stacked with no
        // dividers, unlike CustomListView, which puts a divider between items.
        for (int i = 0; i < _index; i++) top += items.getChildAt(i).getLayoutParams().height;
        sv.scrollTo(0, top);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
