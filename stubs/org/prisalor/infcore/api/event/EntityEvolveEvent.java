// Stand-in for InfCore's EntityEvolveEvent: an entity was replaced by the result of an evolution.
package org.prisalor.infcore.api.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvolveEvent extends Event {
    private final ServerLevel level;
    private final LivingEntity original;
    private final Entity result;

    public EntityEvolveEvent(ServerLevel level, LivingEntity original, Entity result) {
        this.level = level;
        this.original = original;
        this.result = result;
    }

    public ServerLevel getLevel() { return level; }

    public LivingEntity getOriginal() { return original; }

    public Entity getResultEntity() { return result; }
}
