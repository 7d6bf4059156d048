/*
 * Lets an entity supply its own model, texture and animation locations.
 */
package org.prisalor.godsick_neo.api;

import net.minecraft.resources.ResourceLocation;

public interface IGSRenderableEntity {

    ResourceLocation model();
    ResourceLocation texture();

    ResourceLocation animation();
}
