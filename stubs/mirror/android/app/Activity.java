// Stand-in for the sandbox engine's reflection mirror of android.app.Activity (mirror.android.app.Activity):
// mToken reads the activity's window token field.
package mirror.android.app;

import android.os.IBinder;

import java.lang.reflect.Field;

public class Activity {
    public static final RefObject<IBinder> mToken = new RefObject<>("mToken");

    public static class RefObject<T> {
        private final String name;

        RefObject(String name) {
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        public T get(Object target) {
            try {
                Field field = android.app.Activity.class.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
