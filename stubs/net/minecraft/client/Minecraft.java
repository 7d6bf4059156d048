// Stand-in for Minecraft's client: no window; holds the client level, the entity renderers, and the loopback connection's server player.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Renderers are kept in a map on the client here, whereas the real client keeps them in its entity
 * render dispatcher.
 */
public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public ServerPlayer serverPlayer;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() { return renderers; }

    public void registerRenderers() {
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        ModLoader.postToModBuses(event);
        event.getProviders().forEach((type, provider) ->
                renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    public void joinWorld(ServerPlayer player) {
        serverPlayer = player;
        f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
    }

    /** One client tick: take the server level's changes, tick the client entities, render each one that has a renderer. */
    @SuppressWarnings("unchecked")
    public void tick(ServerLevel server) {
        if (f_91073_ == null) return;
        f_91073_.syncFrom(server);
        f_91073_.tick();
        for (Entity entity : f_91073_.entities()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
            if (renderer != null && !entity.isRemoved()) {
                // The partial tick is fixed at 1, and rendering runs once per client tick, whereas
                // the real client renders every frame with a fractional partial tick.
                renderer.m_7392_(entity, entity.yRot, 1.0f, new PoseStack(), new MultiBufferSource(), 0xF000F0);
            }
        }
    }
}
