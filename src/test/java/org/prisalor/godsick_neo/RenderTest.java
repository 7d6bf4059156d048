/*
 * Checks the client side of the mod's mobs: which renderer each registered type gets, which
 * texture it draws with, and which animations its controllers play. Mobs are spawned and ticked on
 * the server through TestGame, and animation checks read the client copy that shares the server
 * mob's id. Before each test, TestGame.reset discards every entity but the player and puts the
 * player in creative mode.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraftforge.registries.RegistryObject;

import org.prisalor.godsick_neo.client.entity.render.GSGeoRender;
import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfCowEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfZombieEntity;

class RenderTest {
    @BeforeEach
    void reset() {
        TestGame.reset(GameType.CREATIVE);
    }

    /**
     * Returns the animation names that the named controller is playing on the client copy of
     * serverMob, or null when that controller has no current animation, which the assertNull
     * checks below rely on. The cast needs the client copy to exist and to be an AbstractGSEntity.
     */
    static List<String> playing(Entity serverMob, String controller) {
        var animation = ((AbstractGSEntity) TestGame.clientCopy(serverMob)).getAnimatableInstanceCache().getManager()
                .getAnimationControllers().get(controller).getCurrentRawAnimation();
        return animation == null ? null : animation.getAnimationNames();
    }

    @Test
    void eachTypeRendersThroughItsGeoRendererFromItsOwnResources() {
        for (RegistryObject<? extends EntityType<?>> type : List.of(GSEntityTypes.INF_ZOMBIE,
                GSEntityTypes.INF_VILLAGER, GSEntityTypes.INF_HUSK, GSEntityTypes.INF_ENDERMAN, GSEntityTypes.INF_COW, GSEntityTypes.INF_PIG)) {
            // The renderer is looked up by type before any mob of that type exists. The assertion
            // checks its class and also returns it cast, so lastRenderType can be read after the
            // tick.
            GSGeoRender<?> renderer = assertInstanceOf(GSGeoRender.class, Minecraft.m_91087_().getRenderers().get(type.get()));
            TestGame.spawn(type.get(), 5, 5);
            TestGame.tick(1);
            // The expected path is built from the type's own registry id, so the renderer must
            // take its texture from that id and not from a shared one.
            assertEquals("godsick_neo:textures/entity/" + type.getId().m_135815_() + ".png", renderer.lastRenderType().texture().toString());
        }
    }

    @Test
    void theMovementControllerPlaysIdleWalkOrRun() {
        InfZombieEntity zombie = TestGame.spawn(GSEntityTypes.INF_ZOMBIE.get(), 20, 20);
        TestGame.tick(1);
        assertEquals(List.of("idle"), playing(zombie, "movement_controller"));
        // The mob starts idle. After m_21573_().m_26519_ is handed the point 60, 64, 20 it must
        // show walk, and run replaces walk only once hasWalkAnim is set and m_6710_ is given the
        // player.
        zombie.m_21573_().m_26519_(60, 64, 20, 1.0);
        TestGame.tick(2);
        assertEquals(List.of("walk"), playing(zombie, "movement_controller"));
        zombie.setHasWalkAnim(true);
        zombie.m_6710_(TestGame.player());
        TestGame.tick(2);
        assertEquals(List.of("run"), playing(zombie, "movement_controller"));
    }

    @Test
    void theDieControllerPlaysOnlyDuringFakeDeath() {
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 8, 8);
        // Arming fake death is not enough: the die controller stays empty until the m_6469_ call
        // with 100, after which die plays and the movement controller has nothing current.
        cow.setFakeDeath(true, 0f, 50);
        TestGame.tick(1);
        assertNull(playing(cow, "die_controller"));
        cow.m_6469_(cow.m_269291_().m_269264_(), 100);
        TestGame.tick(1);
        assertEquals(List.of("die"), playing(cow, "die_controller"));
        assertNull(playing(cow, "movement_controller"));
    }

    @Test
    void aVariantsResourcesReplaceTheDefaultOnes() {
        TestMobs.VariantZombie mob = TestGame.spawn(TestMobs.VARIANT_ZOMBIE, 4, 4);
        mob.setVariant(mob.variantById(0));
        TestGame.tick(1);
        GSGeoRender<TestMobs.VariantZombie> renderer = new GSGeoRender<>(new EntityRendererProvider.Context());
        renderer.m_7392_((TestMobs.VariantZombie) TestGame.clientCopy(mob), 0, 1, new PoseStack(), new MultiBufferSource(), 0);
        // Variant 0 of VariantZombie has the look inf_pig, so its texture must win over the
        // inf_zombie defaults the mob was built with. The renderer is created directly here, and
        // m_7392_ is run on the client copy with a fresh PoseStack and MultiBufferSource.
        assertEquals("godsick_neo:textures/entity/inf_pig.png", renderer.lastRenderType().texture().toString());
    }
}
