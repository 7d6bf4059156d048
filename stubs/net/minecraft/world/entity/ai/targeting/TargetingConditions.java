// Stand-in for Minecraft's TargetingConditions: a range and a filter for choosing targets; nothing here searches with them.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static TargetingConditions m_148352_() { return new TargetingConditions(); }

    public TargetingConditions m_26883_(double range) { return this; }

    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) { return this; }
}
