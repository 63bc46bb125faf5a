// Stand-in for Minecraft's GuiGraphicsExtractor, plain, for this mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.cursor.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Draws one GUI frame into an image at GUI scale (save writes a PNG). Text is one block per character (no glyphs) and kept as strings; textures come from resource PNGs, a missing one is a grey placeholder. */
public class GuiGraphicsExtractor {
	private static final Map<String, BufferedImage> TEXTURES = new HashMap<>();
	private final BufferedImage image;
	private final List<String> texts = new ArrayList<>();
	private final List<ItemStack> items = new ArrayList<>();
	private Component tooltip;
	private CursorType cursor = CursorTypes.ARROW;

	public GuiGraphicsExtractor(int width, int height) {
		image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		for (int y = Math.min(y1, y2); y < Math.max(y1, y2); y++) for (int x = Math.min(x1, x2); x < Math.max(x1, x2); x++) blend(x, y, color);
	}

	public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
		for (int y = y1; y < y2; y++) fill(x1, y, x2, y + 1, mix(bottom, top, 255 * (y - y1) / Math.max(1, y2 - y1 - 1), 32));
	}

	public void outline(int x, int y, int width, int height, int color) {
		fill(x, y, x + width, y + 1, color);
		fill(x, y + height - 1, x + width, y + height, color);
		fill(x, y + 1, x + 1, y + height - 1, color);
		fill(x + width - 1, y + 1, x + width, y + height - 1, color);
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		texts.add(text);
		for (int i = 0; i < text.length(); i++) {
			if (Character.isWhitespace(text.charAt(i))) continue;
			int left = x + i * Font.CHAR_WIDTH;
			if (shadow) fill(left + 1, y + 1, left + 6, y + 8, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
			fill(left, y, left + 5, y + 7, color);
		}
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
	public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { text(font, text.asString(), x, y, color, shadow); }

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		BufferedImage source = load("assets/" + texture.getNamespace() + "/" + texture.getPath());
		for (int j = 0; j < height; j++) for (int i = 0; i < width; i++) blend(x + i, y + j, source == null ? 0xFFC6C6C6 : source.getRGB(
				Math.min(source.getWidth() - 1, (int) ((u + i) * source.getWidth() / textureWidth)),
				Math.min(source.getHeight() - 1, (int) ((v + j) * source.getHeight() / textureHeight))));
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		blitSprite(pipeline, sprite, width, height, 0, 0, x, y, width, height);
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
		blit(pipeline, sprite.withPath("textures/gui/sprites/" + sprite.getPath() + ".png"), x, y, u, v, width, height, spriteWidth, spriteHeight);
	}

	public void item(ItemStack stack, int x, int y) {
		if (stack.isEmpty()) return;
		items.add(stack);
		// A grey square with a dark outline stands in for the item, and the stack is recorded;
		// Minecraft draws the item's own model, with its count and damage bar.
		fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
		outline(x, y, 16, 16, 0xFF373737);
	}

	public void requestCursor(CursorType cursor) { this.cursor = cursor; }
	/**
	 * Only keeps the tooltip text for reading back; Minecraft's draws it as a box over the rest of
	 * the frame.
	 */
	public void setTooltipForNextFrame(Font font, Component tooltip, int mouseX, int mouseY) { this.tooltip = tooltip; }
	/** Drawing in order into one image already puts later draws above. */
	public void nextStratum() { }
	public ActiveTextCollector textRendererForWidget(AbstractWidget widget, HoveredTextEffects effects) {
		return new ActiveTextCollector(this, new Font(), widget.isActive() ? 0xFFFFFFFF : 0xFFA0A0A0);
	}
	public BufferedImage image() { return image; }
	public List<String> texts() { return texts; }
	public List<ItemStack> items() { return items; }
	public Component tooltip() { return tooltip; }
	public CursorType cursor() { return cursor; }

	public void save(Path file) throws IOException {
		Files.createDirectories(file.toAbsolutePath().getParent());
		ImageIO.write(image, "png", file.toFile());
	}

	private void blend(int x, int y, int color) {
		if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
		int alpha = color >>> 24, under = image.getRGB(x, y);
		image.setRGB(x, y, (alpha + (under >>> 24) * (255 - alpha) / 255) << 24 | mix(color, under, alpha, 24));
	}

	private static int mix(int a, int b, int alpha, int bits) {
		int result = 0;
		for (int shift = 0; shift < bits; shift += 8) result |= (((a >>> shift) & 0xFF) * alpha + ((b >>> shift) & 0xFF) * (255 - alpha)) / 255 << shift;
		return result;
	}

	private static BufferedImage load(String resource) {
		return TEXTURES.computeIfAbsent(resource, name -> {
			try (InputStream stream = GuiGraphicsExtractor.class.getClassLoader().getResourceAsStream(name)) {
				return stream == null ? null : ImageIO.read(stream);
			} catch (IOException exception) {
				return null;
			}
		});
	}

	public enum HoveredTextEffects { NONE, TOOLTIP_ONLY, TOOLTIP_AND_CURSOR }
}
