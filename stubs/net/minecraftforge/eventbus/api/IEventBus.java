// Stand-in for Forge's IEventBus: listeners by event type, registered subscriber classes, and posting.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void register(Class<?> subscriberClass);

    /**
     * Returns nothing in this stub, unlike Forge's post, which returns whether the event was
     * cancelled. Listeners here also run strictly in the order they were added, whereas Forge
     * orders them by event priority first.
     */
    void post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Class<?>> types = new ArrayList<>();
            private final List<Consumer<Event>> listeners = new ArrayList<>();

            @SuppressWarnings("unchecked")
            @Override
            public <T extends Event> void addListener(Consumer<T> listener) {
                types.add(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()));
                listeners.add((Consumer<Event>) listener);
            }

            @Override
            public void register(Class<?> subscriberClass) {
                for (Method method : subscriberClass.getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
                    method.setAccessible(true);
                    types.add(method.getParameterTypes()[0]);
                    listeners.add(event -> {
                        try {
                            method.invoke(null, event);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }

            @Override
            public void post(Event event) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (types.get(i).isInstance(event)) listeners.get(i).accept(event);
                }
            }
        };
    }
}
