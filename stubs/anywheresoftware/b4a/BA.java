// Stand-in for B4A's runtime core (not served anywhere): raises subs by name through reflection,
// resumes waiting resumable subs and carries each module's context.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    private static final ArrayList<Object[]> waits = new ArrayList<>();
    private static int requestCode = 1;

    public Context context;
    public Activity activity;
    public BALayout vg;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    public Service service;
    public String className;
    private Exception lastException;

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    /** A compiled B4A sub with Wait For or Sleep: state is where resume goes on. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static class SharedProcessBA {
        public enum ModuleType { ACTIVITY, SERVICE, RECEIVER, CLASS }
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused = true;
        public Exception lastException;
        final HashMap<Integer, IOnActivityResult> results = new HashMap<>();
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        if (applicationContext == null) applicationContext = context.getApplicationContext();
        this.context = context;
        this.vg = vg;
        this.className = className;
        if (context instanceof Activity) activity = (Activity) context;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
        this(context, vg, processBA, "", className);
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    /**
     * Always false in this stub; B4A returns true while the app runs under its rapid-debugger
     * shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    /**
     * This stub never runs a hook, whereas B4A calls the module's sub of that name when one exists
     * and reports whether it did.
     */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public void setLastException(Exception e) {
        lastException = e;
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return lastException != null ? lastException : sharedProcessBA.lastException;
    }

    /** The activity this module shows, or null. */
    public Activity currentActivity() {
        if (activity != null) return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * This stub ignores allowDuringPause, so events reach an activity's subs even while it is
     * paused; B4A drops such events unless allowDuringPause is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (params == null) params = new Object[0];
        Object[] wait = takeWait(event, sender, sharedProcessBA);
        try {
            if (wait != null) {
                ((ResumableSub) wait[2]).resume((BA) wait[3], params);
                return null;
            }
            Method m = htSubs == null ? null : htSubs.get(event);
            if (m == null) {
                if (eventsTarget instanceof SubDelegator) {
                    Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
                    if (r != SubDelegator.SubNotFound) return r;
                }
                if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            senderHolder.set(sender);
            return m.invoke(m.getDeclaringClass().isInstance(eventsTarget) ? eventsTarget : null, convertArgs(m.getParameterTypes(), params));
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object[] convertArgs(Class<?>[] types, Object[] params) throws Exception {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length && i < params.length; i++) {
            Object p = params[i];
            if (p != null && AbsObjectWrapper.class.isAssignableFrom(types[i]) && !types[i].isInstance(p))
                p = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper) types[i].getDeclaredConstructor().newInstance(), p);
            else if (types[i] == String.class && p != null && !(p instanceof String)) p = String.valueOf(p);
            else if (p instanceof Number && types[i].isPrimitive()) p = castNumber((Number) p, types[i]);
            args[i] = p;
        }
        return args;
    }

    /** n as the primitive type t, as a call through reflection needs it. */
    public static Object castNumber(Number n, Class<?> t) {
        if (t == int.class) return n.intValue();
        if (t == long.class) return n.longValue();
        if (t == float.class) return n.floatValue();
        if (t == double.class) return n.doubleValue();
        if (t == short.class) return n.shortValue();
        if (t == byte.class) return n.byteValue();
        return n;
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params));
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, true, event, false, params));
    }

    /** Registers rs to resume when event is raised with senderFilter as sender (any sender when null). */
    public static void registerWait(String event, BA ba, ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof ObjectWrapper) senderFilter = ((ObjectWrapper<?>) senderFilter).getObject();
        synchronized (waits) {
            waits.add(new Object[]{event.toLowerCase(cul), senderFilter, rs, ba});
        }
    }

    /** Resumes the sub waiting for event from this sender; false when none waits. */
    public static boolean fireWait(String event, Object sender, Object[] params) throws Exception {
        Object[] wait = takeWait(event, sender, null);
        if (wait != null) ((ResumableSub) wait[2]).resume((BA) wait[3], params);
        return wait != null;
    }

    private static Object[] takeWait(String event, Object sender, SharedProcessBA shared) {
        synchronized (waits) {
            for (Object[] w : waits) {
                boolean match = w[1] != null ? w[1] == sender : ((BA) w[3]).sharedProcessBA == shared;
                if (w[0].equals(event) && match) {
                    waits.remove(w);
                    return w;
                }
            }
        }
        return null;
    }

    /** The BA that raises subs of target: a module class, an activity or service, or a class instance. */
    public static BA baOf(Object target) {
        if (target instanceof B4AClass) return ((B4AClass) target).getBA();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            return (BA) cls.getField("processBA").get(null);
        } catch (Exception e) {
            throw new RuntimeException("No module: " + cls, e);
        }
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int code = requestCode++;
        sharedProcessBA.results.put(code, callback);
        currentActivity().startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult callback = sharedProcessBA.results.remove(requestCode);
        if (callback != null) callback.ResultArrived(resultCode, data);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static String NumberToString(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (java.lang.reflect.Field f : o.getClass().getFields()) {
            try {
                if (sb.length() > 1) sb.append(", ");
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append(']').toString();
    }
}
