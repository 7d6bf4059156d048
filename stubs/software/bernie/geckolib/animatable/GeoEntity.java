// Stand-in for GeckoLib's GeoEntity: an animatable entity that can trigger animations by name.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().triggerAnimation(controllerName, animName);
    }
}
