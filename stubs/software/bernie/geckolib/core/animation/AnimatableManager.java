// Stand-in for GeckoLib's AnimatableManager: the controllers one animatable registered, by name in registration order.
package software.bernie.geckolib.core.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    public Map<String, AnimationController<?>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers;

        private ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> controller : added) {
                // A repeated controller name throws here; GeckoLib's registrar does not check, and
                // the later controller replaces the earlier one.
                if (controllers.putIfAbsent(controller.getName(), controller) != null) {
                    throw new IllegalArgumentException("Duplicate animation controller " + controller.getName());
                }
            }
            return this;
        }
    }
}
