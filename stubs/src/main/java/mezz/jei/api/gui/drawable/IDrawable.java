// Stand-in for mezz.jei.api.gui.drawable.IDrawable (JEI): plain, written for this mod's calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface IDrawable {
	void draw(GuiGraphicsExtractor graphics, int xOffset, int yOffset);
}
