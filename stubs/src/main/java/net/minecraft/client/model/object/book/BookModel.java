// Stand-in for Minecraft's BookModel, plain, for this mod's calls.
package net.minecraft.client.model.object.book;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;

public class BookModel extends Model<BookModel.State> {
	public BookModel(ModelPart root) { super(root); }
	public record State(float animationPos, float pageFlip1, float pageFlip2, float open) { }
}
