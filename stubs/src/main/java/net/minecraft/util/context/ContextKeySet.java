// Stand-in for net.minecraft.util.context.ContextKeySet (Minecraft): plain, written for this mod's calls.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {
}
