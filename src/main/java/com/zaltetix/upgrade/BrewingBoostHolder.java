/*
 * Declares a brewing-boost capability: use count, installation, and consuming uses.
 */
package com.zaltetix.upgrade;

public interface BrewingBoostHolder {
	int MAX_USES = 2;

	int getBrewingBoostUses();

	boolean installBrewingBoost();

	boolean consumeBrewingBoostUse();
}
