/*
 * Writes item model JSON for the six infected spawn eggs when client data is requested.
 * registerModels hands each registry object to spawnEgg, which names the model from the item's id
 * and makes it a child of item/generated with one texture layer in the godsick_neo namespace.
 */
package org.prisalor.godsick_neo.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

import org.prisalor.godsick_neo.overworld.registry.GSItems;

/**
 * 物品模型生成器
 *
 * 仅为 spawn egg 物品（标准 generated 模型）生成 JSON。
 */
public class GSItemModelProvider extends ItemModelProvider {

    public GSItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The helper lets the parent model and textures be looked up among existing resources.
        super(output, "godsick_neo", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // One call per egg; a new spawn egg needs its own line here and a texture under item/.
        spawnEgg(GSItems.INF_ZOMBIE_SPAWN_EGG);
        spawnEgg(GSItems.INF_VILLAGER_SPAWN_EGG);
        spawnEgg(GSItems.INF_HUSK_SPAWN_EGG);
        spawnEgg(GSItems.INF_ENDERMAN_SPAWN_EGG);
        spawnEgg(GSItems.INF_COW_SPAWN_EGG);
        spawnEgg(GSItems.INF_PIG_SPAWN_EGG);
    }

    /**
     * Model name and texture path come from the same id value, so a value of inf_pig gives model
     * inf_pig with layer0 set to godsick_neo:item/inf_pig.
     */
    private void spawnEgg(RegistryObject<Item> item) {
        withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated"))
            .texture("layer0", new ResourceLocation("godsick_neo",
                    "item/" + item.getId().m_135815_()));
    }

    private void simpleItem(RegistryObject<Item> item) {
        withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated"))
            .texture("layer0", new ResourceLocation("godsick_neo",
                    "item/" + item.getId().m_135815_()));
    }
}
