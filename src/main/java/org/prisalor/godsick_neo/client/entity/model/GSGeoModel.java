/*
 * GeckoLib model with no paths of its own: each of its three resource getters returns what the
 * rendered entity reports. One model class therefore serves every entity that implements the
 * renderable interface, and the paths are read again on every call.
 */
package org.prisalor.godsick_neo.client.entity.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.prisalor.godsick_neo.api.IGSRenderableEntity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GSGeoModel<T extends LivingEntity & IGSRenderableEntity & GeoAnimatable> extends GeoModel<T> {

    @Override
    public ResourceLocation getModelResource(T entity) {
        return entity.model();
    }

    @Override
    public ResourceLocation getTextureResource(T entity) {
        return entity.texture();
    }

    @Override
    public ResourceLocation getAnimationResource(T entity) {
        return entity.animation();
    }
}
