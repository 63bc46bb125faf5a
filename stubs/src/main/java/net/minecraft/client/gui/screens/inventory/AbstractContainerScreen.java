// Stand-in for Minecraft's AbstractContainerScreen, plain, for this mod's calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	protected final Component playerInventoryTitle;
	protected int imageWidth = 176, imageHeight = 166, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = 72;
	protected int leftPos, topPos;

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.menu = menu;
		this.playerInventoryTitle = inventory.getDisplayName();
	}

	@Override protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	@Override public final void tick() {
		if (minecraft.player.isAlive() && !minecraft.player.isRemoved()) containerTick();
		else minecraft.player.closeContainer();
	}

	protected void containerTick() { }

	@Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		for (Slot slot : menu.slots) graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
		graphics.text(font, title, leftPos + titleLabelX, topPos + titleLabelY, 0xFF404040, false);
		graphics.text(font, playerInventoryTitle, leftPos + inventoryLabelX, topPos + inventoryLabelY, 0xFF404040, false);
		Slot hovered = slotAt(mouseX, mouseY);
		if (hovered != null && hovered.hasItem()) graphics.setTooltipForNextFrame(font, hovered.getItem().getHoverName(), mouseX, mouseY);
		graphics.item(menu.getCarried(), mouseX - 8, mouseY - 8);
	}

	@Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (super.mouseClicked(event, doubleClick)) return true;
		Slot slot = slotAt(event.x(), event.y());
		int slotId = slot != null ? slot.index : hasClickedOutside(event.x(), event.y(), leftPos, topPos) ? AbstractContainerMenu.SLOT_CLICKED_OUTSIDE : -1;
		// Only plain pickup clicks are sent; Minecraft's screen also sends shift-click quick
		// moves, drag spreading and double-click gathering, which this stub never does.
		if (slotId != -1) minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slotId, event.button(), ClickType.PICKUP, minecraft.player);
		return slotId != -1;
	}

	protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop) {
		return mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + imageWidth || mouseY >= guiTop + imageHeight;
	}

	/** E (69) closes a container screen as Escape does. */
	@Override public boolean keyPressed(KeyEvent event) {
		if (super.keyPressed(event)) return true;
		// E is fixed here, not read from the inventory key binding as in Minecraft, and number
		// keys for hotbar swaps and the drop key do nothing.
		if (event.key() == 69) onClose();
		return event.key() == 69;
	}

	private Slot slotAt(double mouseX, double mouseY) {
		for (Slot slot : menu.slots) {
			double x = mouseX - leftPos - slot.x, y = mouseY - topPos - slot.y;
			if (slot.isActive() && x >= -1 && y >= -1 && x < 17 && y < 17) return slot;
		}
		return null;
	}

	@Override public void onClose() {
		minecraft.player.closeContainer();
		super.onClose();
	}
}
