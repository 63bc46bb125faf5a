package com.zaltetix.upgrade;

/** Capability for hoppers that can carry the unhopper upgrade. */
public interface UnhopperUpgradeHolder {
	/**
	 * Reports presence only; installUnhopperUpgrade's result says whether installing took effect.
	 */
	boolean hasUnhopperUpgrade();

	/**
	 * @return whether the upgrade was installed
	 */
	boolean installUnhopperUpgrade();
}
