package com.zaltetix.menu;

/** Marks a menu that can be opened from a portable item rather than a placed block. */
public interface PortableMenu {
	/**
	 * UnchantingMenu keeps this in a synced data slot, so client and server report the same value.
	 */
	boolean isPortable();
}
