// Stand-in for Minecraft's Attribute: only its translation key.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;

    public Attribute(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
