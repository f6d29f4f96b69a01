// Stand-in for Minecraft's Wolf: a tamable animal.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(Level level) {
        super(level, "Wolf");
    }
}
