// Stand-in for Minecraft's Player: a named living entity with a game mode. Client copies of players are made as this class.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    public GameType gameMode = GameType.SURVIVAL;

    public Player(EntityType<? extends Player> type, Level level) {
        this(level, "Player");
    }

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /** Creative players take no damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !m_7500_() && super.m_6469_(source, amount);
    }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }
}
