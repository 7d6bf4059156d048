// Stand-in for Minecraft's EntityRendererProvider: makes a renderer when the client builds its renderers.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<? extends T> create(Context context);

    class Context {}
}
