/*
 * Looks up saved-data instances by their resource location name.
 */
package org.prisalor.godsick_neo.overworld.registry.savedata.base;

import net.minecraft.resources.ResourceLocation;

public interface IGSSaveDataHolder {

    IGSSaveData getSaveData(ResourceLocation saveDataName);
}
