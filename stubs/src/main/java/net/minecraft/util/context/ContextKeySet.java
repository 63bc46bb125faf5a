// Stand-in for Minecraft's ContextKeySet, plain, for this mod's calls.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {
}
