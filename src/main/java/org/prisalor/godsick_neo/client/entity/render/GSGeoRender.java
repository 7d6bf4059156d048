/*
 * GeckoLib entity renderer for renderable entities. It pairs each instance with a GSGeoModel, so
 * resources come from the entity itself, and it picks the render type from the texture alone.
 */
package org.prisalor.godsick_neo.client.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.prisalor.godsick_neo.api.IGSRenderableEntity;
import org.prisalor.godsick_neo.client.entity.model.GSGeoModel;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GSGeoRender<T extends LivingEntity & IGSRenderableEntity & GeoAnimatable>
        extends GeoEntityRenderer<T> {

    public GSGeoRender(EntityRendererProvider.Context context) {
        super(context, new GSGeoModel<>());
    }

    @Override
    public RenderType getRenderType(T animatable, ResourceLocation texture,
                                     MultiBufferSource bufferSource, float partialTick) {
        // Only the texture affects the result; the animatable, buffer source and partial tick are
        // ignored.
        return RenderType.m_110458_(texture);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // The parent render is wrapped between these two pose-stack calls; keep them paired and in
        // this order around it.
        poseStack.m_85836_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
