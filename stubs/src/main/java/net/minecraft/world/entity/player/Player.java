// Stand-in for Minecraft's Player: equipment by slot and the system messages it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<Component> systemMessages = new ArrayList<>();

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }

    /** Stand-in extra: the messages sent to this player, oldest first. */
    public List<Component> systemMessages() {
        return systemMessages;
    }
}
