// Stand-in for Architectury's EventFactory.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    public static <T> Event<T> createLoop(Class<T> type) {
        return create(type, false);
    }

    public static <T> Event<T> createEventResult(Class<T> type) {
        return create(type, true);
    }

    @SuppressWarnings("unchecked")
    private static <T> Event<T> create(Class<T> type, boolean result) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(listeners, args);
            }
            for (T listener : listeners) {
                Object out = call(method, listener, args);
                if (result && ((EventResult) out).interruptsFurtherEvaluation()) {
                    return out;
                }
            }
            return result ? EventResult.pass() : null;
        });
        return new Event<>() {
            @Override
            public T invoker() {
                return invoker;
            }

            @Override
            public void register(T listener) {
                listeners.add(listener);
            }
        };
    }

    private static Object call(Method method, Object listener, Object[] args) throws Throwable {
        try {
            method.setAccessible(true);
            return method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private EventFactory() {
    }
}
