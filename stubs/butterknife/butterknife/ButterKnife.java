// Stand-in for ButterKnife 7.x and 8.x (com.jakewharton:butterknife) : one runtime for both generated binder styles
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Binds a target with its generated binder: an 8.x {@code <Target>_ViewBinding} (constructor
 * {@code (Target, View)}) if there is one, else a 7.x {@code <Target>$$ViewBinder}. The lookup walks up
 * the target's superclasses, so a screen without its own binder uses its parent's.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    /** 7.x generated binder. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** 7.x view lookup, by the kind of object the views are found in. */
    public enum Finder {
        VIEW {
            @Override protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        },
        DIALOG {
            @Override protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id " + id + " for " + who + " was not found.");
            }
            return castView(view, id, who);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            // The cast is checked where the generated code assigns the result.
            return (T) view;
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, Finder.VIEW, target);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView(), Finder.DIALOG, target);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    /** Clears the views a 7.x binder set on target. */
    @SuppressWarnings("unchecked")
    public static void unbind(Object target) {
        ViewBinder<Object> binder = findViewBinder(target.getClass());
        if (binder != null) {
            binder.unbind(target);
        }
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, View sourceView, Finder finder, Object source) {
        for (Class<?> cls = target.getClass(); isUserClass(cls); cls = cls.getSuperclass()) {
            try {
                Class<?> binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
                Constructor<?> ctor = binding.getConstructor(cls, View.class);
                return (Unbinder) ctor.newInstance(target, sourceView);
            } catch (ClassNotFoundException e) {
                // try the 7.x name next
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), cause);
            }
            final ViewBinder<Object> binder = viewBinderOf(cls);
            if (binder != null) {
                binder.bind(finder, target, source);
                return new Unbinder() {
                    @Override public void unbind() {
                        binder.unbind(target);
                    }
                };
            }
        }
        return Unbinder.EMPTY;
    }

    private static ViewBinder<Object> findViewBinder(Class<?> cls) {
        for (; isUserClass(cls); cls = cls.getSuperclass()) {
            ViewBinder<Object> binder = viewBinderOf(cls);
            if (binder != null) return binder;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static ViewBinder<Object> viewBinderOf(Class<?> cls) {
        try {
            Class<?> binder = Class.forName(cls.getName() + "$$ViewBinder", true, cls.getClassLoader());
            return (ViewBinder<Object>) binder.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create view binder for " + cls.getName(), e);
        }
    }

    private static boolean isUserClass(Class<?> cls) {
        if (cls == null) return false;
        String name = cls.getName();
        return !name.startsWith("android.") && !name.startsWith("java.");
    }
}
