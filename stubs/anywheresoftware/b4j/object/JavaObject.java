// Stand-in for B4A's JavaObject (not served anywhere): calls methods and fields by name through
// reflection, and makes interface proxies that raise "<prefix>_event".
package anywheresoftware.b4j.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Wraps a class for static calls; "a.b.Outer.Inner" also finds the nested class a.b.Outer$Inner. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        String name = className;
        while (true) {
            try {
                setObject(Class.forName(name));
                return this;
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0) throw new ClassNotFoundException(className);
                name = name.substring(0, dot) + "$" + name.substring(dot + 1);
            }
        }
    }

    /** Wraps the current activity of ba, or its context where it shows none. */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.currentActivity() != null ? ba.currentActivity() : ba.context);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> c = new JavaObject().InitializeStatic(className).getClass0();
        for (java.lang.reflect.Constructor<?> k : c.getConstructors())
            if (matches(k.getParameterTypes(), args)) {
                setObject(k.newInstance(convert(k.getParameterTypes(), args)));
                return this;
            }
        throw new NoSuchMethodException(className + " constructor");
    }

    private Class<?> getClass0() {
        Object o = getObject();
        return o instanceof Class ? (Class<?>) o : o.getClass();
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        for (Class<?> c = getClass0(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name) || !matches(m.getParameterTypes(), args)) continue;
                if (isStatic && !Modifier.isStatic(m.getModifiers())) continue;
                m.setAccessible(true);
                try {
                    return m.invoke(isStatic ? null : target, convert(m.getParameterTypes(), args));
                } catch (java.lang.reflect.InvocationTargetException e) {
                    Throwable t = e.getCause();
                    throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
                }
            }
        }
        for (Method m : getClass0().getMethods())
            if (m.getName().equals(name) && matches(m.getParameterTypes(), args))
                return m.invoke(isStatic ? null : target, convert(m.getParameterTypes(), args));
        throw new NoSuchMethodException(getClass0().getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        Field f = getClass0().getField(name);
        return f.get(getObject() instanceof Class ? null : getObject());
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(name));
        return jo;
    }

    /** A proxy of the interface whose calls raise eventName_event(method name, args) on ba. */
    public Object CreateEvent(final BA ba, String interfaceName, final String eventName, final Object defaultValue) throws ClassNotFoundException {
        Class<?> iface = new JavaObject().InitializeStatic(interfaceName).getClass0();
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return "proxy of " + iface.getName();
            }
            Object r = ba.raiseEvent2(proxy, true, eventName + "_event", false, method.getName(), args == null ? new Object[0] : args);
            return r != null ? r : defaultValue;
        });
    }

    private static final Class<?>[][] BOXES = {{int.class, Integer.class}, {long.class, Long.class}, {float.class, Float.class},
            {double.class, Double.class}, {boolean.class, Boolean.class}, {short.class, Short.class}, {byte.class, Byte.class},
            {char.class, Character.class}};

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Object a = args[i];
            Class<?> t = types[i];
            if (a == null) {
                if (t.isPrimitive()) return false;
            } else if (t.isPrimitive()) {
                boolean ok = false;
                for (Class<?>[] b : BOXES) ok |= b[0] == t && (b[1] == a.getClass() || a instanceof Number && t != boolean.class && t != char.class);
                if (!ok) return false;
            } else if (!t.isInstance(a)) return false;
        }
        return true;
    }

    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] r = args.clone();
        for (int i = 0; i < r.length; i++)
            if (types[i].isPrimitive() && r[i] instanceof Number) r[i] = BA.castNumber((Number) r[i], types[i]);
        return r;
    }
}
