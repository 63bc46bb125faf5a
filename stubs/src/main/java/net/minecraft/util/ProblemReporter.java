// Stand-in for net.minecraft.util.ProblemReporter (Minecraft): plain, written for this mod's calls.
package net.minecraft.util;

public interface ProblemReporter {
	ProblemReporter DISCARDING = message -> { };

	void report(String message);
}
