// Stand-in for GeckoLib's GeoEntityRenderer: loads and checks the model's three resources and runs the entity's controllers; nothing is drawn.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    private final Map<ResourceLocation, byte[]> loaded = new HashMap<>();
    private RenderType lastRenderType;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        ResourceLocation geo = model.getModelResource(entity), texture = model.getTextureResource(entity),
                animations = model.getAnimationResource(entity);
        if (!parse(load(geo)).has("minecraft:geometry")) throw new IllegalStateException("No minecraft:geometry in " + geo);
        load(texture);
        JsonObject animationFile = parse(load(animations));
        if (!animationFile.has("animations")) throw new IllegalStateException("No animations in " + animations);
        Set<String> known = animationFile.getAsJsonObject("animations").keySet();
        lastRenderType = getRenderType(entity, texture, bufferSource, partialTicks);
        bufferSource.getBuffer(lastRenderType);
        entity.getAnimatableInstanceCache().getManager().getAnimationControllers().values().forEach(c -> c.process(known));
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    public RenderType lastRenderType() {
        return lastRenderType;
    }

    /**
     * Reads from the classpath on first use and keeps the bytes per renderer, while GeckoLib loads
     * geometry and animation files into its cache when resources reload.
     */
    private byte[] load(ResourceLocation location) {
        if (location == null) throw new IllegalStateException("Missing resource (no location given)");
        return loaded.computeIfAbsent(location, l -> {
            String path = "assets/" + l.getNamespace() + "/" + l.m_135815_();
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
                if (in == null) throw new IllegalStateException("Missing resource " + l + " (" + path + ")");
                return in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static JsonObject parse(byte[] bytes) {
        return new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), JsonObject.class);
    }
}
