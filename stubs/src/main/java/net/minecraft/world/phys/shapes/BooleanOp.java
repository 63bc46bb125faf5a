// Stand-in for Minecraft's BooleanOp, plain, for this mod's calls.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
	BooleanOp FALSE = (a, b) -> false;
	BooleanOp AND = (a, b) -> a && b;
	BooleanOp OR = (a, b) -> a || b;
	BooleanOp ONLY_FIRST = (a, b) -> a && !b;
	BooleanOp ONLY_SECOND = (a, b) -> b && !a;
	BooleanOp NOT_SAME = (a, b) -> a != b;
	BooleanOp TRUE = (a, b) -> true;

	boolean apply(boolean first, boolean second);
}
