// Stand-in for Minecraft's Block: hardness and blast resistance.
package net.minecraft.world.level.block;

public class Block {
    private final float destroyTime;
    private final float explosionResistance;

    public Block(float destroyTime, float explosionResistance) {
        this.destroyTime = destroyTime;
        this.explosionResistance = explosionResistance;
    }

    public float defaultDestroyTime() {
        return destroyTime;
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }
}
