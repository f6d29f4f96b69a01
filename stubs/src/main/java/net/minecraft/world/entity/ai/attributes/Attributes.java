// Stand-in for Minecraft's Attributes: the ones the stand-in's items modify.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;
import net.minecraft.core.Holder;

/**
 * Declares four attributes; Minecraft's Attributes declares many more, such as max health and
 * movement speed.
 */
public final class Attributes {
    public static final Holder<Attribute> ARMOR = holder("armor");
    public static final Holder<Attribute> ARMOR_TOUGHNESS = holder("armor_toughness");
    public static final Holder<Attribute> ATTACK_DAMAGE = holder("attack_damage");
    public static final Holder<Attribute> ATTACK_SPEED = holder("attack_speed");

    private Attributes() {}

    private static Holder<Attribute> holder(String name) {
        return new Holder<>(new Attribute("attribute.name." + name), List.of());
    }
}
