// Stand-in for Minecraft's DefaultAttributes: each entity type's attributes, vanilla ones plus those the mods give.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.f_20501_, 20, 3);
        put(EntityType.f_20492_, 20, 0);
        put(EntityType.f_20458_, 20, 3);
        put(EntityType.f_20566_, 40, 7);
        put(EntityType.f_20557_, 10, 0);
        put(EntityType.f_20510_, 10, 0);
        put(EntityType.PLAYER, 20, 1);
    }

    private DefaultAttributes() {}

    private static void put(EntityType<?> type, double health, double attack) {
        // Every type here gets movement speed 0.25 and follow range 16, whereas Minecraft gives
        // each type its own values, such as 0.23 for a zombie and 0.3 for an enderman.
        SUPPLIERS.put(type, Mob.m_21552_().m_22268_(Attributes.f_22276_, health)
                .m_22268_(Attributes.f_22281_, attack).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes for entity type " + type);
        return supplier;
    }
}
