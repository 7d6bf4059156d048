/*
 * Registers items in the godsick_neo namespace: one spawn egg for each entity type in
 * GSEntityTypes, built through registerSpawnEgg, plus a helper for plain items. GSCreativeTabs
 * reads the egg constants to fill its tab.
 */
package org.prisalor.godsick_neo.overworld.registry;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 物品注册类
 */
public final class GSItems {

    private GSItems() {
        throw new UnsupportedOperationException("Registry class cannot be instantiated");
    }

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "godsick_neo");

    // =========================================================================
    // 生成蛋
    // =========================================================================
    public static RegistryObject<Item> registerSpawnEgg(String name, Supplier<? extends EntityType<? extends Mob>> typeSupplier) {
        // Registry name is name plus "_spawn_egg", e.g. "inf_cow" becomes inf_cow_spawn_egg. The
        // entity type is passed as an unresolved supplier, so it need not exist yet when the item
        // is built.
        return ITEMS.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(
            typeSupplier,
            -1, // 背景颜色
            -1, // 点缀颜色
            new Item.Properties()
        ));
    }

    // =========================================================================
    // 基础物品
    // =========================================================================
    public static RegistryObject<Item> registerSimpleItem(String name) {
        // A plain Item with default properties, registered under the name exactly as given.
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    /**
     * Each GSEntityTypes RegistryObject serves as the type supplier. Touching one also initialises
     * GSEntityTypes, whose static fields then create their entries.
     */
    public static final RegistryObject<Item> INF_ZOMBIE_SPAWN_EGG = registerSpawnEgg("inf_zombie", GSEntityTypes.INF_ZOMBIE);
    public static final RegistryObject<Item> INF_VILLAGER_SPAWN_EGG = registerSpawnEgg("inf_villager", GSEntityTypes.INF_VILLAGER);
    public static final RegistryObject<Item> INF_HUSK_SPAWN_EGG = registerSpawnEgg("inf_husk", GSEntityTypes.INF_HUSK);
    public static final RegistryObject<Item> INF_ENDERMAN_SPAWN_EGG = registerSpawnEgg("inf_enderman", GSEntityTypes.INF_ENDERMAN);
    public static final RegistryObject<Item> INF_COW_SPAWN_EGG = registerSpawnEgg("inf_cow", GSEntityTypes.INF_COW);
    public static final RegistryObject<Item> INF_PIG_SPAWN_EGG = registerSpawnEgg("inf_pig", GSEntityTypes.INF_PIG);
}
