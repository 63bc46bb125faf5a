// Stand-in for Minecraft's ProblemReporter, plain, for this mod's calls.
package net.minecraft.util;

public interface ProblemReporter {
	ProblemReporter DISCARDING = message -> { };

	void report(String message);
}
