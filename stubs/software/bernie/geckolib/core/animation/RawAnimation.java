// Stand-in for GeckoLib's RawAnimation: an ordered list of animation names (looped or played once, which nothing here tells apart).
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<String> names = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String name) {
        names.add(name);
        return this;
    }

    public RawAnimation thenPlay(String name) {
        names.add(name);
        return this;
    }

    public List<String> getAnimationNames() {
        return List.copyOf(names);
    }
}
