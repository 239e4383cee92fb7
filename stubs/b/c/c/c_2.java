package b.c.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase app (a server that can't be had), named as the app calls it: the
 * process's one app, holding its components.
 */
public class c_2 {
    private static c_2 instance;

    /** The app's components, one of each class. */
    public final d d_4 = new d();

    public static synchronized c_2 b() {
        // Made on first call here; FirebaseApp.getInstance throws when never initialized.
        if (instance == null) instance = new c_2();
        return instance;
    }

    /** Checks that the app is usable; this stand-in is never deleted. */
    public void a() {
    }

    public static class d {
        private final Map<Class<?>, Object> components = new HashMap<>();

        public synchronized <T> T a(Class<T> type) {
            Object component = components.get(type);
            if (component == null) {
                try {
                    component = type.getConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalArgumentException("No component " + type.getName(), ex);
                }
                components.put(type, component);
            }
            return type.cast(component);
        }
    }
}
