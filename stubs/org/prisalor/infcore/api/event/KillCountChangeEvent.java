// Stand-in for InfCore's KillCountChangeEvent: an entity's kill count changed.
package org.prisalor.infcore.api.event;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class KillCountChangeEvent extends Event {
    private final Entity entity;
    private final int oldCount;
    private final int newCount;

    public KillCountChangeEvent(Entity entity, int oldCount, int newCount) {
        this.entity = entity;
        this.oldCount = oldCount;
        this.newCount = newCount;
    }

    public Entity getEntity() { return entity; }

    public int getOldCount() { return oldCount; }

    public int getNewCount() { return newCount; }
}
