/*
 * Defines VariantZombie, an InfZombieEntity with two weighted looks. Its entity type and default
 * attributes are registered when the class is first initialised, which any read of VARIANT_ZOMBIE
 * triggers. Tests can blind it through a public flag and read back each keyframe it reports.
 */
package org.prisalor.godsick_neo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfZombieEntity;

/** A mob built on the mod's classes with two weighted variants, registered as a type so clients copy it. */
public final class TestMobs {
    public static final EntityType<VariantZombie> VARIANT_ZOMBIE =
            EntityType.Builder.m_20704_(VariantZombie::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20712_("test");

    static {
        // The static block runs after the field initialiser above, so the type is already built
        // when it is registered. It takes InfZombieEntity's attribute set as its default.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("godsick_neo_test", "variant_zombie"), VARIANT_ZOMBIE);
        DefaultAttributes.put(VARIANT_ZOMBIE, InfZombieEntity.createAttributes().m_22265_());
    }

    private TestMobs() {}

    public static class VariantZombie extends InfZombieEntity {
        /**
         * Holds keyframe names in the order onKeyframeTrigger received them.
         */
        public final List<String> keyframes = new ArrayList<>();
        /** Sees nothing while set, as if a wall stood in the way. */
        public boolean blind;
        private final Sensing blindSensing = new Sensing(this) {
            @Override
            public boolean m_148306_(Entity entity) { return false; }
        };

        public VariantZombie(EntityType<VariantZombie> type, Level level) {
            super(type, level, GSEntityTypes.defaultResources("inf_zombie"));
        }

        @Override
        public List<GSVariant> variants() {
            // Ids 0 and 1 are what variantById looks up; the two weights are 60 and 40.
            return List.of(variant(0, "inf_pig", 60), variant(1, "inf_husk", 40));
        }

        private static GSVariant variant(int id, String look, int weight) {
            // Every path is built from look; for example, inf_husk gives
            // godsick_neo:geo/inf_husk.geo.json, godsick_neo:textures/entity/inf_husk.png and
            // godsick_neo:animations/inf_husk.animation.json.
            return GSVariant.of(id, look, "godsick_neo:geo/" + look + ".geo.json", "godsick_neo:textures/entity/" + look + ".png",
                    "godsick_neo:animations/" + look + ".animation.json", weight);
        }

        @Override
        public Sensing m_21574_() {
            // blind is read on every call, so setting or clearing it changes the next query with
            // no other reset.
            return blind ? blindSensing : super.m_21574_();
        }

        @Override
        public void onKeyframeTrigger(String keyframeName) {
            keyframes.add(keyframeName);
        }
    }
}
