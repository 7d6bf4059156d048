/*
 * Marks an entity as a parasite that reports one of the GSType categories, each carrying a fixed
 * integer tier.
 */
package org.prisalor.godsick_neo.api;

public interface IGSParasites {
    enum GSType {
        INBORN(1),
        CRUDE(2),
        INFECTED(2),
        ASSIMARA(4),
        FERAL(4),
        ABOMINATION(4),
        PRIMITIVE(5),
        ADAPTED(6),
        PURE(7),
        DERIVED(10),
        /**
         * SKILL is the only constant with a negative tier.
         */
        SKILL(-1),
        ;

        private final int tier;

        GSType(int tier) {
            this.tier = tier;
        }

        public int getTier() {
            return tier;
        }
    }
    default boolean isGSParasite(){return true;}
    GSType getGSType();


}
