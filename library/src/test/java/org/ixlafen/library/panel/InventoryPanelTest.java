/*
 * Opens the inventory screen's info panel in the test game, then clicks, types and scrolls at
 * screen coordinates. It checks the text dump of a rendered frame, whose lines give each blit,
 * fill, text, item and tooltip with its position. Before each test the panel is closed, all
 * equipment is emptied and a new inventory screen is set. open() renders a frame between the
 * toggle click and the tab click, so the inventory has slid to leftPos 229 before the tab is
 * clicked. The last test calls TooltipWrap directly.
 */
package org.ixlafen.library.panel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.standin.StandInLauncher;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import org.ixlafen.library.panel.SharedPanelState.Tab;
import org.ixlafen.library.util.TooltipWrap;

/** The inventory panel, inventory open (480x270: leftPos 152, or 229 slid; panel at 65, 51; content 75..204 x 61..207). */
class InventoryPanelTest {
    static Minecraft mc;

    @BeforeAll
    static void start() {
        mc = StandInLauncher.start();
    }

    @BeforeEach
    void freshInventory() {
        // The toggle button flips the panel, so the panel must start closed for the first toggle
        // click of each test to open it.
        SharedPanelState.setOpen(false);
        for (EquipmentSlot s : EquipmentSlot.values()) mc.player.setItemSlot(s, ItemStack.EMPTY);
        mc.setScreen(new InventoryScreen(mc.player));
    }

    /** Every frame: no raw translation key, no missing texture. */
    static String frame(int mx, int my) {
        String f = String.join("\n", mc.renderFrame(mx, my));
        // (?s) lets . cross line breaks, so the pattern searches the whole frame; any raw
        // translation key or missing texture fails the test with the frame as its message.
        assertFalse(f.matches("(?s).*(Missing texture|gui\\.library\\.|attribute\\.name|item\\.minecraft).*"), f);
        return f;
    }

    static void open(Tab tab) {
        mc.click(280, 115, 0); // toggle button: leftPos 152 + 126, height / 2 - 22
        frame(0, 0);
        // For ALL_ITEMS, ordinal 2, the click lands at y 114, which is 5 px below that tab's top
        // at 109.
        mc.click(40, 60 + 27 * tab.ordinal(), 0); // tabs: x 34..69, y 55 + 27 * ordinal
    }

    static void equip() {
        mc.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        mc.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        mc.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
    }

    /** Items drawn in the content area, right of the tab icons. */
    static long items(String f) {
        // Item lines read "item <id> <x> <y>", so field 2 is x; an x of 75 or more keeps only
        // items in the content area, as "item minecraft:stone 76 80" is.
        return f.lines().filter(l -> l.startsWith("item ") && Integer.parseInt(l.split(" ")[2]) >= 75).count();
    }

    @Test
    void toggleButtonDrawsWithTooltip() {
        // The mouse at 285, 120 is inside the toggle button drawn at 278, 113, which is 20 by 18,
        // so its tooltip shows on this frame.
        String f = frame(285, 120);
        assertTrue(f.contains("blit cok_library:textures/gui/info_button_sprite_sheet.png 278 113 20 18"), f);
        assertTrue(f.contains("tooltip \"Info Panel\""), f);
    }

    @Test
    void panelAndRecipeBookCloseEachOther() {
        mc.click(280, 115, 0); // the toggle button opens the panel
        // The first frame slides the inventory to leftPos 229; the state is checked on the next
        // one.
        frame(0, 0);
        String f = frame(0, 0);
        assertTrue(f.contains("fill 229 52 405 218") && f.contains("blit cok_library:textures/gui/info_panel/stats_screen.png 65 51"), f);
        mc.click(340, 115, 0); // the recipe book button, slid along to 229 + 104
        assertFalse(frame(0, 0).contains("stats_screen"));
        // The toggle now sits at 229 + 126 = 355, and this click must close the book as well as
        // reopen the panel.
        mc.click(360, 115, 0); // the toggle button: if it left the book open, the frame would close the panel
        assertTrue(frame(0, 0).contains("stats_screen"));
    }

    @Test
    void eachTabDrawsItsTooltipAndIsSelectedByClick() {
        open(Tab.STATS_SUMMARY);
        // Indexed by ordinal, so this order must match the order in which Tab declares its values.
        String[] names = {"Stats Summary", "Equipped Items", "All Items", "Info", "Friends", "Skins"};
        for (Tab tab : Tab.values()) {
            int y = 55 + 27 * tab.ordinal();
            mc.click(40, y + 5, 0);
            assertEquals(tab, SharedPanelState.getSelectedTab());
            String f = frame(40, y + 5);
            assertTrue(f.contains("blit cok_library:textures/gui/info_panel/tab_selected.png 34 " + y) && f.contains("tooltip \"" + names[tab.ordinal()] + "\""), f);
        }
    }

    @Test
    void statsSummaryTotalsTheEquipment() {
        open(Tab.STATS_SUMMARY);
        assertTrue(frame(0, 0).contains("text \"No bonuses from equipment\""));
        equip();
        String f = frame(0, 0);
        // Armor +9 is the helmet's 3 plus the chestplate's 6; toughness +2 comes from the helmet,
        // and damage and speed come from the sword.
        for (String s : List.of("Armor +9", "Armor Toughness +2", "Attack Damage +6", "Attack Speed -2.4")) {
            assertTrue(f.contains("text \"" + s + "\""), f);
        }
    }

    @Test
    void equippedItemsListEachItemWithItsBonuses() {
        equip();
        open(Tab.EQUIPPED_ITEMS);
        String f = frame(0, 0);
        // These are plain substrings, so the sword's "+6 Attack Damage," and "-2.4 Attack Speed"
        // pass whether they are drawn on one text line or split across two, and "+3 Armor, +2
        // Armor" matches the start of the helmet's line.
        for (String s : List.of("item minecraft:diamond_helmet", "Diamond Helmet", "+3 Armor, +2 Armor", "item minecraft:iron_chestplate",
                "text \"+6 Armor\"", "item minecraft:diamond_sword", "+6 Attack Damage,", "-2.4 Attack Speed")) {
            assertTrue(f.contains(s), s + "\n" + f);
        }
    }

    @Test
    void allItemsSearchesAndShowsDetails() {
        open(Tab.ALL_ITEMS);
        String f = frame(0, 0);
        assertTrue(items(f) == 10 && f.contains("item minecraft:stone 76 80") && !f.contains("minecraft:air"), f);
        mc.click(80, 65, 0); // the search field
        mc.tick(); // the focused search asks for text input
        assertTrue(mc.textInputManager().isActive());
        "oak".chars().forEach(c -> mc.typeChar((char) c));
        assertEquals(1, items(frame(0, 0)));
        mc.pressKey(GLFW.GLFW_KEY_BACKSPACE); // "oa": Oak Planks and Coal
        assertEquals(2, items(frame(0, 0)));
        mc.click(199, 68, 0); // the X button
        assertEquals(10, items(frame(0, 0)));
        mc.click(115, 84, 0); // third grid cell: Oak Planks
        f = frame(0, 0);
        for (String s : List.of("ID:", "minecraft:oak_planks", "Max Stack Size: 64", "Hardness: 2", "Blast Resistance: 3", "Furnace Fuel: 15s", "#minecraft:planks")) {
            assertTrue(f.contains("text \"" + s), s + "\n" + f);
        }
        // While details are shown, the search field's spot holds the back label, which returns to
        // the ten-item grid.
        mc.click(80, 65, 0); // the back label
        assertEquals(10, items(frame(0, 0)));
        mc.click(115, 84, 0);
        mc.click(0, 0, GLFW.GLFW_MOUSE_BUTTON_4); // back
        assertEquals(10, items(frame(0, 0)));
        mc.click(80, 65, 0);
        mc.pressKey(GLFW.GLFW_KEY_ESCAPE); // passes through the focused search: the screen closes
        assertNull(mc.gui.screen());
    }

    @Test
    void wheelScrollsAndStopsAtTheContentEnd() {
        equip();
        mc.player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.IRON_CHESTPLATE));
        mc.player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.SHIELD));
        mc.player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        open(Tab.EQUIPPED_ITEMS);
        List<String> frames = new ArrayList<>(List.of(frame(0, 0)));
        for (int i = 0; i < 6; i++) {
            mc.scroll(100, 100, -1);
            frames.add(frame(0, 0));
        }
        // The first wheel step moves the content; by the fifth it has stopped, so the fifth and
        // sixth frames match.
        assertNotEquals(frames.get(0), frames.get(1));
        assertEquals(frames.get(5), frames.get(6));
        // Content 170 px in 146: the last entry, the off-hand shield (18 px, name 4 px down), ends at the bottom 207.
        assertTrue(frames.get(6).contains("text \"Shield\" 93 193"), frames.get(6));
    }

    @Test
    void tooltipWrapSplitsKeepingStyleAndShowsDetailsWithShift() {
        Component line = Component.literal("word ".repeat(12).trim()).withStyle(ChatFormatting.GOLD);
        List<Component> out = new ArrayList<>();
        TooltipWrap.append(out::add, line); // 59 chars at 6 px: over 170
        // Twelve words make 59 chars, or 354 px. Five words are 24 chars, or 144 px, and a sixth
        // would make 174, over 170, so the lines hold 5, 5 and 2 words.
        assertEquals(List.of("word word word word word", "word word word word word", "word word"), out.stream().map(Component::getString).toList());
        out.forEach(c -> assertEquals(ChatFormatting.GOLD, c.getStyle().getColor()));
        Component hint = Component.literal("Hold Shift");
        out.clear();
        TooltipWrap.appendShiftDetails(out::add, hint, line);
        assertEquals(List.of(hint), out);
        mc.setKeyHeld(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        out.clear();
        TooltipWrap.appendShiftDetails(out::add, hint, line);
        // Released before asserting, so a failed check cannot leave Shift held for later tests on
        // the shared game.
        mc.setKeyHeld(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        assertEquals(3, out.size());
    }
}
