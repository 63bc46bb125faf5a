/*
 * Shows the unchanting menu with its background texture and the shared portable mode tabs. When
 * the input item yields more than one enchantment choice, it also shows a side panel holding an
 * "all" row followed by one row per enchantment. The list is rebuilt from slot 0 on init and on
 * every tick, and each rebuild recomputes the layout, shifting the GUI left so that it and the
 * panel sit centred together. Clicking a row sends its choice id as an inventory button click. The
 * highlighted row comes from menu.getSelectedChoice, so it shows the menu's synced state rather
 * than the click itself. Clicks go to the tabs first, then the picker, then the normal container
 * handling.
 */
package com.zaltetix.client.screen;

import com.zaltetix.ZalteTixMod;
import com.zaltetix.enchant.EnchantmentChoices;
import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.menu.PortableMenu;
import com.zaltetix.menu.UnchantingMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class UnchantingScreen extends AbstractContainerScreen<UnchantingMenu> {
    private static final Identifier TEXTURE =
        ZalteTixMod.id("textures/gui/container/unchanting_table.png");
    private static final Identifier ROW_SPRITE =
        Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot");
    private static final Identifier ROW_PICKED_SPRITE =
        Identifier.withDefaultNamespace("container/enchanting_table/enchantment_slot_highlighted");
    private static final Component PICKER_TITLE =
        Component.translatable("container.uncrafting_tools.unchanting.pick");
    private static final Component ALL_LABEL =
        Component.translatable("container.uncrafting_tools.unchanting.all");
    private static final int ROW_WIDTH = 108;
    private static final int ROW_HEIGHT = 19;
    private static final int PANEL_INSET = 6;
    // Rows plus an inset on each side.
    private static final int PANEL_WIDTH = ROW_WIDTH + 2 * PANEL_INSET;
    // Gap between the container GUI's right edge and the panel.
    private static final int PANEL_GAP = 4;
    private static final int MAX_VISIBLE_ROWS = 7;
    private static final int PANEL_BORDER_COLOR = 0xFF000000;
    private static final int PANEL_BODY_COLOR = 0xFFC6C6C6;
    private static final int PANEL_HIGHLIGHT_COLOR = 0xFFFFFFFF;
    private static final int PANEL_SHADOW_COLOR = 0xFF555555;
    private static final int PANEL_TITLE_COLOR = 0xFF404040;
    private static final int ROW_TEXT_COLOR = 0xFF685E4A;
    private static final int PICKED_OUTLINE_COLOR = 0xFFFFFFFF;

    /**
     * Enchantments shown by the picker, in the order EnchantmentChoices returns; entry i is shown
     * on row i + 1, because row 0 is the "all" row.
     */
    private List<Holder<Enchantment>> choices = List.of();
    /**
     * Index of the first visible row, kept between 0 and maxScrollOffset and reset to 0 whenever
     * the list changes.
     */
    private int scrollOffset;
    /**
     * Set only by updateLayout, which also sets leftPos.
     */
    private int panelX;
    private int panelY;

    public UnchantingScreen(UnchantingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Applies a pointer position left by a tab click that switched to this mode.
        PortableTabs.restoreCursor(PortableUncrafterItem.Mode.UNCHANTING);
        titleLabelX = 8;
        // super.init centres the GUI without knowing about the panel, so the layout must be
        // recomputed after it.
        refreshChoices();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The input stack can change without a click on the picker, so the list is rebuilt every tick.
        refreshChoices();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (pickerVisible()) {
            // The picker goes on its own stratum after the container so it draws above slots and
            // items; the tabs get a further stratum on top.
            graphics.nextStratum();
            extractPicker(graphics, mouseX, mouseY);
        }
        graphics.nextStratum();
        PortableTabs.extract(graphics, font, menu, PortableUncrafterItem.Mode.UNCHANTING, leftPos, topPos, imageWidth, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tabs are tried first because their hit box sits above the GUI. The picker is tried
        // before super so that a panel click is not handled as a container click.
        return PortableTabs.mouseClicked(menu, PortableUncrafterItem.Mode.UNCHANTING, event.x(), event.y(), leftPos, topPos, imageWidth)
            || clickPicker(event.x(), event.y())
            || super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (maxScrollOffset() > 0 && overPicker(mouseX, mouseY)) {
            // Moves one row per scroll event whatever its size; scrolling up (positive scrollY)
            // moves toward row 0.
            scrollOffset = Mth.clamp(scrollOffset - (int) Math.signum(scrollY), 0, maxScrollOffset());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop) {
        // Without this, a click on the panel, which lies outside the GUI bounds, would count as a
        // click outside the container.
        return !overPicker(mouseX, mouseY) && super.hasClickedOutside(mouseX, mouseY, guiLeft, guiTop);
    }

    private boolean pickerVisible() {
        // With zero or one choices the panel is hidden and the GUI stays centred on its own.
        return choices.size() > 1;
    }

    private void refreshChoices() {
        List<Holder<Enchantment>> current = EnchantmentChoices.listOf(menu.getSlot(0).getItem(), menu.canRemoveCurses());
        // The list is only replaced when it differs, so the scroll position survives the per-tick
        // rebuild while the input is unchanged.
        if (!current.equals(choices)) {
            choices = current;
            scrollOffset = 0;
        }
        // Runs even when the list is unchanged, so a new window width or a panel appearing or
        // vanishing is picked up.
        updateLayout();
    }

    /** Shifts the container GUI left so that it and the picker panel beside it
     *  are centred together. */
    private void updateLayout() {
        // Half of the panel plus the gap: (120 + 4) / 2 = 62. On a 400-wide window with a 176-wide
        // GUI, leftPos = 112 - 62 = 50 and panelX = 230, so the panel ends at 350 and both margins
        // are 50.
        int shift = pickerVisible() ? (PANEL_WIDTH + PANEL_GAP) / 2 : 0;
        leftPos = (width - imageWidth) / 2 - shift;
        // Kept on screen on a narrow window.
        panelX = Mth.clamp(leftPos + imageWidth + PANEL_GAP, 1, Math.max(1, width - PANEL_WIDTH - 1));
        // Centred vertically on the GUI, but never above the window's top.
        panelY = Math.max(1, topPos + (imageHeight - panelHeight()) / 2);
    }

    private void extractPicker(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int right = panelX + PANEL_WIDTH;
        int bottom = panelY + panelHeight();
        // The border is a filled rectangle one pixel larger on each side, and the body is drawn
        // over it.
        graphics.fill(panelX - 1, panelY - 1, right + 1, bottom + 1, PANEL_BORDER_COLOR);
        graphics.fill(panelX, panelY, right, bottom, PANEL_BODY_COLOR);
        graphics.fill(panelX, panelY, right, panelY + 1, PANEL_HIGHLIGHT_COLOR);
        graphics.fill(panelX, panelY, panelX + 1, bottom, PANEL_HIGHLIGHT_COLOR);
        graphics.fill(panelX, bottom - 1, right, bottom, PANEL_SHADOW_COLOR);
        graphics.fill(right - 1, panelY, right, bottom, PANEL_SHADOW_COLOR);
        graphics.text(font, PICKER_TITLE, panelX + PANEL_INSET, panelY + PANEL_INSET, PANEL_TITLE_COLOR, false);

        int rowX = panelX + PANEL_INSET;
        int selected = menu.getSelectedChoice();
        for (int i = 0; i < visibleRows(); i++) {
            int row = i + scrollOffset;
            int rowY = firstRowY() + i * ROW_HEIGHT;
            boolean hovered = within(mouseX, mouseY, rowX, rowY, ROW_WIDTH, ROW_HEIGHT);
            // Compared by choice id, so the picked row stays marked after scrolling and follows
            // the menu's selection.
            boolean picked = choiceIdOfRow(row) == selected;
            graphics.blitSprite(
                RenderPipelines.GUI_TEXTURED,
                hovered || picked ? ROW_PICKED_SPRITE : ROW_SPRITE,
                rowX,
                rowY,
                ROW_WIDTH,
                ROW_HEIGHT
            );
            if (picked) {
                graphics.outline(rowX - 1, rowY - 1, ROW_WIDTH + 2, ROW_HEIGHT + 2, PICKED_OUTLINE_COLOR);
            }
            Component label = rowLabel(row);
            graphics.text(
                font,
                Language.getInstance().getVisualOrder(font.substrByWidth(label, ROW_WIDTH - 12)),
                rowX + 6,
                rowY + (ROW_HEIGHT - font.lineHeight) / 2 + 1,
                ROW_TEXT_COLOR,
                false
            );
            if (hovered) {
                graphics.setTooltipForNextFrame(font, label, mouseX, mouseY);
            }
        }
    }

    private boolean clickPicker(double mouseX, double mouseY) {
        if (!overPicker(mouseX, mouseY)) {
            return false;
        }
        int row = rowAt(mouseX, mouseY);
        // Clicks on the header or on blank panel space still return true, so they are swallowed.
        if (row >= 0) {
            int choiceId = choiceIdOfRow(row);
            // Only a change of choice is sent to the server.
            if (choiceId != menu.getSelectedChoice() && minecraft.gameMode != null) {
                // The menu's button handler receives the choice id as the button id.
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, choiceId);
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            }
        }
        return true;
    }

    /** The row under the cursor, or -1 for the header or empty panel space. */
    private int rowAt(double mouseX, double mouseY) {
        int rowX = panelX + PANEL_INSET;
        for (int i = 0; i < visibleRows(); i++) {
            if (within(mouseX, mouseY, rowX, firstRowY() + i * ROW_HEIGHT, ROW_WIDTH, ROW_HEIGHT)) {
                // Returns the list row rather than the visible index; with scrollOffset 2, the
                // third visible row is row 4.
                return i + scrollOffset;
            }
        }
        return -1;
    }

    /** Row 0 is the "all" entry; the others name an enchantment and its level
     *  on the input item. */
    private Component rowLabel(int row) {
        if (row == 0) {
            return ALL_LABEL;
        }
        Holder<Enchantment> enchantment = choices.get(row - 1);
        // The level is read from the current input stack, so the label follows changes to the
        // item.
        int level = EnchantmentHelper.getEnchantmentsForCrafting(menu.getSlot(0).getItem()).getLevel(enchantment);
        MutableComponent label = enchantment.value().description().copy();
        // The level is left out only for a level-1 enchantment whose maximum is 1, so Mending
        // shows no numeral.
        if (level > 1 || enchantment.value().getMaxLevel() > 1) {
            label.append(CommonComponents.SPACE).append(Component.translatable("enchantment.level." + level));
        }
        return label;
    }

    private int choiceIdOfRow(int row) {
        // The inverse of the row layout: row 0 is the "all" entry and row r is choices entry r -
        // 1.
        return row == 0 ? EnchantmentChoices.ALL : EnchantmentChoices.choiceId(row - 1);
    }

    private int rowCount() {
        return choices.size() + 1;
    }

    private int visibleRows() {
        // For example, 10 enchantments give 11 rows, of which 7 are visible, and maxScrollOffset
        // is 4.
        return Math.min(rowCount(), MAX_VISIBLE_ROWS);
    }

    private int maxScrollOffset() {
        return Math.max(0, rowCount() - MAX_VISIBLE_ROWS);
    }

    private int headerHeight() {
        // Room for the title line plus a 3-pixel gap before the first row.
        return font.lineHeight + 3;
    }

    private int panelHeight() {
        // With 7 visible rows and a 9-pixel line height: 12 + 12 + 133 = 157 pixels.
        return 2 * PANEL_INSET + headerHeight() + visibleRows() * ROW_HEIGHT;
    }

    private int firstRowY() {
        return panelY + PANEL_INSET + headerHeight();
    }

    private boolean overPicker(double mouseX, double mouseY) {
        // Always false while the panel is hidden, so its last coordinates cannot catch clicks or
        // scrolls.
        return pickerVisible() && within(mouseX, mouseY, panelX, panelY, PANEL_WIDTH, panelHeight());
    }

    private static boolean within(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
