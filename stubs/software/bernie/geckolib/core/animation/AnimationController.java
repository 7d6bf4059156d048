// Stand-in for GeckoLib's AnimationController: picks its current animation through a handler; transitionTicks is accepted but nothing is blended.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private double animationSpeed = 1.0;
    private RawAnimation currentAnimation;
    private boolean triggered;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    /**
     * The speed is only stored here, while GeckoLib scales the animation's playback by it.
     */
    public void setAnimationSpeed(double speed) {
        this.animationSpeed = speed;
    }

    public double getAnimationSpeed() {
        return animationSpeed;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String name) {
        RawAnimation animation = triggerableAnimations.get(name);
        if (animation == null) return false;
        currentAnimation = animation;
        triggered = true;
        return true;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    void setCurrentAnimation(RawAnimation animation) {
        currentAnimation = animation;
        triggered = false;
    }

    public void process(Set<String> knownAnimations) {
        PlayState result = handler.handle(new AnimationState<>(animatable, this));
        // Kept simple: a triggered animation never ends by itself; it stays current through STOPs
        // until the handler sets another one (setAndContinue) and returns CONTINUE.
        if (result == PlayState.STOP && !triggered) currentAnimation = null;
        if (currentAnimation == null) return;
        for (String animation : currentAnimation.getAnimationNames()) {
            // An unknown name throws here, while GeckoLib only prints that it cannot find the
            // animation and plays none.
            if (!knownAnimations.contains(animation)) {
                throw new IllegalStateException("Unknown animation '" + animation + "' in controller '" + name
                        + "'; known: " + knownAnimations);
            }
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<T extends GeoAnimatable> {
        PlayState handle(AnimationState<T> state);
    }
}
