package org.ixlafen.library.skins;

import java.util.Objects;

import net.minecraft.world.entity.player.PlayerModelType;

/**
 * Local state for the Skins sub-panel.
 */
public final class SkinsTabState {
    /** Local preview selection. {@code null} = no replacement (default player). Not persisted. */
    private static String selectedFile = null;
    /** Whether a cell was ever picked: before that a null selection is no pick, not the default. */
    private static boolean picked = false;

    /** Pending model variant for the next save commit / current local preview. */
    private static PlayerModelType pendingModel = PlayerModelType.WIDE;

    /** Last applied skin file. */
    private static String appliedFile = null;
    /** Last applied model. */
    private static PlayerModelType appliedModel = PlayerModelType.WIDE;

    private SkinsTabState() {}

    /** Sync local selection to the currently-applied state. */
    public static void onSelected() {
        // Discards unsaved choices every time the tab opens, so isDirty starts out false.
        selectedFile = appliedFile; // null = default
        pendingModel = appliedModel;
    }

    public static String selectedFile() { return selectedFile; }

    public static void select(String fileName) { selectedFile = fileName; picked = true; }

    public static boolean hasPicked() { return picked; }

    public static PlayerModelType pendingModel() { return pendingModel; }

    public static void togglePendingModel() {
        // Only WIDE becomes SLIM; any other value becomes WIDE.
        pendingModel = pendingModel == PlayerModelType.WIDE
                ? PlayerModelType.SLIM : PlayerModelType.WIDE;
    }

    public static void setPendingModel(PlayerModelType model) { pendingModel = model; }

    public static String appliedFile() { return appliedFile; }

    public static PlayerModelType appliedModel() { return appliedModel; }

    /**
     * Mark the given skin and model as the saved state and sync the local
     * selection to it (call after Save).
     */
    public static void markApplied(String fileName, PlayerModelType model) {
        appliedFile = fileName;
        appliedModel = model;
        selectedFile = fileName;
        pendingModel = model;
    }

    /** Reset only the saved/applied state in memory, without resetting local preview/pending fields. */
    public static void restoreApplied(String fileName, PlayerModelType model) {
        appliedFile = fileName;
        // Selection and pending model are left alone, so isDirty may become true afterwards.
        appliedModel = model;
    }

    public static boolean isDirty() {
        // Objects.equals treats null (the default skin) on both sides as equal.
        return !Objects.equals(selectedFile, appliedFile) || pendingModel != appliedModel;
    }
}
