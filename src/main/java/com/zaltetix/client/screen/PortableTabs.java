/*
 * Draws a strip of tabs, one per portable uncrafter mode, centred above the container GUI, and
 * turns a click on an inactive tab into a mode-switch packet for the server. The static
 * pending-cursor fields are shared between mouseClicked and restoreCursor. mouseClicked records
 * the pointer position and a deadline, and the destination mode's screen calls restoreCursor from
 * its init to move the pointer back. extract draws the tabs and tabAt hit-tests them, and both
 * take their horizontal origin from startX so drawing and clicking line up.
 */
package com.zaltetix.client.screen;

import com.mojang.blaze3d.platform.cursor.CursorTypes;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.menu.PortableMenu;
import com.zaltetix.network.SwitchPortableModePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.lwjgl.glfw.GLFW;

/// A row of mode tabs drawn above a portable uncrafter screen. Hovering a tab
/// shows its name, clicking a different one asks the server to switch modes,
/// and the reopened screen is told where the pointer was so it can put it
/// back there.
final class PortableTabs {
    private static final int TAB_WIDTH = 24;
    private static final int TAB_HEIGHT = 24;
    private static final int BORDER = 0xFF000000;
    private static final int BODY = 0xFFC6C6C6;
    private static final int IDLE = 0xFF8B8B8B;
    private static final int HOVERED = 0xFFA8A8A8;
    private static final int HIGHLIGHT = 0xFFFFFFFF;
    private static final int SHADOW = 0xFF555555;
    /**
     * If the new screen opens later than this after the click, the stored position is thrown away
     * instead of applied.
     */
    private static final long CURSOR_RESTORE_TIMEOUT_MS = 5000L;

    /**
     * The mode whose screen should restore the pointer, or null when nothing is pending; a screen
     * of any other mode leaves the record untouched.
     */
    private static PortableUncrafterItem.Mode pendingCursorMode;
    private static double pendingCursorX;
    private static double pendingCursorY;
    private static long pendingCursorDeadline;

    private PortableTabs() {
    }

    static void extract(
        GuiGraphicsExtractor graphics,
        Font font,
        PortableMenu menu,
        PortableUncrafterItem.Mode active,
        int guiLeft,
        int guiTop,
        int guiWidth,
        int mouseX,
        int mouseY
    ) {
        if (!menu.isPortable()) {
            return;
        }
        int startX = startX(guiLeft, guiWidth);
        int tabY = guiTop - TAB_HEIGHT;
        for (PortableUncrafterItem.Mode mode : PortableUncrafterItem.Mode.values()) {
            // Tabs are placed by mode id, so the mode with id 2 sits 48 pixels right of startX.
            int x = startX + mode.id() * TAB_WIDTH;
            boolean selected = mode == active;
            // Hover is tested against the unraised box even for the selected tab.
            boolean hovered = within(mouseX, mouseY, x, tabY, TAB_WIDTH, TAB_HEIGHT);
            // The selected tab rises 2 pixels and grows 3 taller, so its bottom lands at guiTop +
            // 1 and overlaps the GUI's top edge by one pixel.
            int y = selected ? tabY - 2 : tabY;
            int height = selected ? TAB_HEIGHT + 3 : TAB_HEIGHT;
            graphics.fill(x, y, x + TAB_WIDTH, y + height, BORDER);
            graphics.fill(x + 1, y + 1, x + TAB_WIDTH - 1, y + height, selected ? BODY : hovered ? HOVERED : IDLE);
            graphics.fill(x + 1, y + 1, x + TAB_WIDTH - 1, y + 2, HIGHLIGHT);
            graphics.fill(x + 1, y + 1, x + 2, y + height, HIGHLIGHT);
            if (!selected) {
                // The bottom shadow is drawn only on unselected tabs, so the selected one blends
                // into the GUI body below it.
                graphics.fill(x + 1, y + height - 2, x + TAB_WIDTH - 1, y + height - 1, SHADOW);
            }
            graphics.item(icon(mode), x + 4, y + 4);
            if (hovered) {
                graphics.requestCursor(CursorTypes.POINTING_HAND);
                graphics.setTooltipForNextFrame(font, mode.displayName(), mouseX, mouseY);
            }
        }
    }

    /** @return whether the click landed on the tab strip and was consumed */
    static boolean mouseClicked(
        PortableMenu menu,
        PortableUncrafterItem.Mode active,
        double mouseX,
        double mouseY,
        int guiLeft,
        int guiTop,
        int guiWidth
    ) {
        if (!menu.isPortable()) {
            return false;
        }
        int tab = tabAt(mouseX, mouseY, guiLeft, guiTop, guiWidth);
        if (tab < 0) {
            return false;
        }
        PortableUncrafterItem.Mode selected = PortableUncrafterItem.Mode.byId(tab);
        // No packet is sent for the active tab, an unknown id, or a server that cannot receive the
        // payload, but the click is still consumed so it never reaches the slots underneath.
        if (selected != null && selected != active && ClientPlayNetworking.canSend(SwitchPortableModePayload.TYPE)) {
            // Recorded before sending so the position is already stored when the new screen's init
            // runs.
            rememberCursor(selected);
            ClientPlayNetworking.send(new SwitchPortableModePayload(selected.id()));
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
        return true;
    }

    /// Puts the cursor back where it was when the tab was clicked, once only.
    static void restoreCursor(PortableUncrafterItem.Mode screenMode) {
        if (pendingCursorMode != screenMode) {
            return;
        }
        if (System.currentTimeMillis() <= pendingCursorDeadline) {
            Minecraft minecraft = Minecraft.getInstance();
            // Keep the restored position inside the window.
            double x = Math.max(0, Math.min(pendingCursorX, minecraft.getWindow().getScreenWidth() - 1));
            double y = Math.max(0, Math.min(pendingCursorY, minecraft.getWindow().getScreenHeight() - 1));
            // The stored values come straight from mouseHandler, so they are in window coordinates
            // rather than GUI-scaled ones.
            GLFW.glfwSetCursorPos(minecraft.getWindow().handle(), x, y);
        }
        // Cleared even after a timeout, so a stale record cannot move the pointer when this screen
        // opens again later.
        pendingCursorMode = null;
    }

    private static void rememberCursor(PortableUncrafterItem.Mode destination) {
        Minecraft minecraft = Minecraft.getInstance();
        pendingCursorMode = destination;
        pendingCursorX = minecraft.mouseHandler.xpos();
        pendingCursorY = minecraft.mouseHandler.ypos();
        pendingCursorDeadline = System.currentTimeMillis() + CURSOR_RESTORE_TIMEOUT_MS;
    }

    private static int tabAt(double mouseX, double mouseY, int guiLeft, int guiTop, int guiWidth) {
        int startX = startX(guiLeft, guiWidth);
        // The hit box starts 2 pixels above the normal tab top and is 27 tall, covering the raised
        // selected tab from guiTop - 26 to guiTop + 1.
        int tabY = guiTop - TAB_HEIGHT - 2;
        if (!within(mouseX, mouseY, startX, tabY, TAB_WIDTH * PortableUncrafterItem.Mode.values().length, TAB_HEIGHT + 3)) {
            return -1;
        }
        // The result is a column index that mouseClicked turns into a mode with byId; 50 pixels
        // right of startX gives 50 / 24 = 2.
        return (int) (mouseX - startX) / TAB_WIDTH;
    }

    private static int startX(int guiLeft, int guiWidth) {
        // Centres the whole strip on the GUI; with six modes (144 pixels) over a 176-wide GUI the
        // strip starts 16 pixels in.
        return guiLeft + (guiWidth - TAB_WIDTH * PortableUncrafterItem.Mode.values().length) / 2;
    }

    private static ItemStack icon(PortableUncrafterItem.Mode mode) {
        // The switch has no default, so it must name every mode and a new mode needs an icon here.
        Block block = switch (mode) {
            case UNCRAFTING -> ModBlocks.UNCRAFTING_TABLE;
            case UNCOOKING -> ModBlocks.UNCOOK_FURNACE;
            case UNBREWING -> ModBlocks.UNBREWING_STAND;
            case UNSMITHING -> ModBlocks.UNSMITHING_TABLE;
            case UNCHANTING -> ModBlocks.UNCHANTING_TABLE;
            case STONE_UNCUTTING -> ModBlocks.STONE_UN_CUTTER;
        };
        return new ItemStack(block);
    }

    private static boolean within(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Right and bottom edges are excluded, so neighbouring tabs or rows never both claim the
        // same pixel.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
