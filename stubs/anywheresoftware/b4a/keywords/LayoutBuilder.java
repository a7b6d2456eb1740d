// Stand-in for B4A's designer layout loader (not served anywhere). A layout is the asset <name>.json:
// {"views": [{"name": "pnl_header", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": "100%x",
//   "height": 56, "color": "#FF202020", "event": "pnl_header", "visible": true, "text": "", "textSize": 16,
//   "textColor": "#FFFFFFFF", "font": "lato_regular.ttf", "gravity": "center|left", "hint": "", "image": "logo.png", "checked": true,
//   "props": {"TextValue": "How to use"}}, ...]}
// Parents come first; parent "" is the container loaded into. A number is dip, "N%x" / "N%y" a percent
// of the parent's width / height. type: Panel, Label, ImageView, CheckBox, Button, EditText, or a class
// name: a ViewWrapper subclass or a B4A custom view (_initialize, _designercreateview). Only name is
// required. Each view is bound to the module's field _<name>; designerscripts.LS_<name> runs last.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class LayoutBuilder {
    private static double scaleRate;
    private static int parentWidth, parentHeight;
    private static float density = 1;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
        /** Whether left, top, width, height were given in dip; only those are scaled. */
        public final boolean[] dip = new boolean[4];
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales the dip values by 1 + rate * ((parent width + height) / (800 dip) - 1). */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        double f = 1 + scaleRate * ((parentWidth + parentHeight) / (density * 800.0) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> v = a.vw;
            if (a.dip[0]) v.setLeft((int) Math.round(v.getLeft() * f));
            if (a.dip[1]) v.setTop((int) Math.round(v.getTop() * f));
            if (a.dip[2]) v.setWidth((int) Math.round(v.getWidth() * f));
            if (a.dip[3]) v.setHeight((int) Math.round(v.getHeight() * f));
        }
    }

    public static LayoutValues loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        name = name.toLowerCase(BA.cul);
        // This stub reads the layout as <name>.json from the assets, whereas B4A's loader reads
        // the designer's binary .bal layout file.
        JSONArray list = new JSONObject(File.ReadString(File.getDirAssets(), name + ".json")).getJSONArray("views");
        float d = parent.getResources().getDisplayMetrics().density;
        int pw = size(parent, true), ph = size(parent, false);
        String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity != null ? ba.activity : Class.forName(ba.className);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        String[] keys = {"left", "top", "width", "height"};
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            String vname = o.getString("name").toLowerCase(BA.cul), type = o.optString("type", "Panel"), p = o.optString("parent", "");
            String event = o.optString("event", vname);
            ViewGroup container = p.isEmpty() ? parent : (ViewGroup) views.get(p.toLowerCase(BA.cul)).vw.getObject();
            ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
            int[] r = new int[4];
            for (int k = 0; k < 4; k++) {
                String s = String.valueOf(o.opt(keys[k]) == null ? 0 : o.opt(keys[k])).trim();
                int pc = s.indexOf('%');
                a.dip[k] = pc < 0;
                r[k] = (int) Math.round(pc < 0 ? Double.parseDouble(s) * d
                        : Double.parseDouble(s.substring(0, pc)) * size(container, !s.endsWith("y")) / 100);
            }
            Object inst = null;
            switch (type) {
                case "Panel": a.vw = new PanelWrapper(); break;
                case "Label": a.vw = new LabelWrapper(); break;
                case "EditText": a.vw = new EditTextWrapper(); break;
                case "ImageView": a.vw = new ImageViewWrapper(); break;
                case "CheckBox": a.vw = new CompoundButtonWrapper.CheckBoxWrapper(); break;
                case "Button": a.vw = new LabelWrapper() {
                    @Override
                    protected TextView newView(Context c) {
                        return new Button(c);
                    }
                };
                    break;
                default:
                    inst = classOf(type, pkg).getDeclaredConstructor().newInstance();
                    a.vw = inst instanceof ViewWrapper ? (ViewWrapper<?>) inst : new PanelWrapper();
            }
            boolean custom = inst != null && !(inst instanceof ViewWrapper);
            if (custom) invoke(inst.getClass().getMethod("_initialize", BA.class, Object.class, String.class), inst, ba, target, event);
            a.vw.Initialize(ba, custom ? "" : event);
            View v = a.vw.getObject();
            ViewWrapper.addTo(container, v, r[0], r[1], r[2], r[3]);
            if (o.has("color")) v.setBackgroundColor(color(o.get("color")));
            if (!o.optBoolean("visible", true)) v.setVisibility(View.GONE);
            LabelWrapper lbl = new LabelWrapper();
            if (custom) lbl.Initialize(ba, "");
            TextView tv = custom ? lbl.getObject() : v instanceof TextView ? (TextView) v : null;
            if (tv != null) {
                tv.setText(o.optString("text", ""));
                if (o.has("textSize")) tv.setTextSize((float) o.getDouble("textSize"));
                if (o.has("textColor")) tv.setTextColor(color(o.get("textColor")));
                if (o.has("font")) tv.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), o.getString("font")));
                if (o.has("gravity")) tv.setGravity(gravity(o.getString("gravity")));
                if (tv instanceof EditText && o.has("hint")) tv.setHint(o.getString("hint"));
            }
            if (v instanceof android.widget.CompoundButton) ((android.widget.CompoundButton) v).setChecked(o.optBoolean("checked"));
            if (v instanceof ImageView && o.has("image")) {
                ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageView) v).setImageBitmap(B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(), o.getString("image")).getObject());
            }
            if (custom) {
                anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
                props.Initialize();
                JSONObject jp = o.optJSONObject("props");
                for (Iterator<String> it = jp == null ? null : jp.keys(); it != null && it.hasNext(); ) {
                    String k = it.next();
                    props.Put(k, jp.get(k));
                }
                if (o.has("text")) props.Put("Text", o.getString("text"));
                if (o.has("textSize")) props.Put("TextSize", o.getDouble("textSize"));
                for (Method m : inst.getClass().getMethods()) {
                    if (!m.getName().equals("_designercreateview")) continue;
                    Class<?> bt = m.getParameterTypes()[0];
                    Object base = bt.isInstance(a.vw) ? a.vw : AbsObjectWrapper.ConvertToWrapper((ObjectWrapper) bt.getDeclaredConstructor().newInstance(), v);
                    invoke(m, inst, base, lbl, props);
                }
            }
            bind(target, vname, inst != null ? inst : a.vw, v);
            views.put(vname, a);
        }
        LayoutValues lv = new LayoutValues();
        lv.Width = pw;
        lv.Height = ph;
        lv.Scale = d;
        Class<?> script;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return lv;
        }
        parentWidth = pw;
        parentHeight = ph;
        density = d;
        invoke(script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class),
                null, ba, parent, lv, new HashMap<>(), views, pw, ph, d);
        return lv;
    }

    /** Sets the module's field _name: to obj when it has the field's type, else to a new wrapper of v. */
    @SuppressWarnings("unchecked")
    private static void bind(Object target, String name, Object obj, View v) throws Exception {
        Field f;
        try {
            f = (target instanceof Class ? (Class<?>) target : target.getClass()).getField("_" + name);
        } catch (NoSuchFieldException e) {
            return;
        }
        boolean isStatic = Modifier.isStatic(f.getModifiers());
        if (!isStatic && target instanceof Class) return;
        Object value = f.getType().isInstance(obj) ? obj : AbsObjectWrapper.ConvertToWrapper((ObjectWrapper) f.getType().getDeclaredConstructor().newInstance(), v);
        f.set(isStatic ? null : target, value);
    }

    private static Class<?> classOf(String type, String pkg) throws ClassNotFoundException {
        try {
            return Class.forName(type);
        } catch (ClassNotFoundException e) {
            return Class.forName(pkg + "." + type);
        }
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** The width or height a view has or is set to; the screen's when it is 0. */
    private static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : width ? lp.width : lp.height;
        if (s < 0) s = width ? v.getWidth() : v.getHeight();
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        return s > 0 ? s : width ? dm.widthPixels : dm.heightPixels;
    }

    private static int color(Object value) {
        return value instanceof String ? Color.parseColor((String) value) : (int) ((Number) value).longValue();
    }

    private static int gravity(String names) throws Exception {
        int g = 0;
        for (String s : names.split("\\|")) g |= Gravity.class.getField(s.trim().toUpperCase(BA.cul)).getInt(null);
        return g;
    }
}
