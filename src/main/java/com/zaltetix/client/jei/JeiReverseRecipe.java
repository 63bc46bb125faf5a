/*
 * Immutable value for one reversed recipe shown in JEI: an id, one input ingredient and a list of
 * output ingredients. Each ingredient is either a SlotDisplay, which JEI resolves itself, or a
 * fixed list of item stacks, and addTo hands whichever one is present to a JEI slot.
 */
package com.zaltetix.client.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IIngredientAcceptor;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

import org.jspecify.annotations.Nullable;

public record JeiReverseRecipe(
        Identifier id,
        IngredientView input,
        List<IngredientView> outputs
) {
    public JeiReverseRecipe {
        // List.copyOf gives an unmodifiable snapshot, so later changes to the caller's list cannot
        // alter the record, and it rejects null elements.
        outputs = List.copyOf(outputs);
    }

    public record IngredientView(@Nullable SlotDisplay display, List<ItemStack> stacks) {
        public IngredientView {
            // Empty stacks are dropped and the rest copied, so a view never shares mutable stacks
            // with its source and never offers an empty stack.
            stacks = stacks.stream()
                    .filter(stack -> !stack.isEmpty())
                    .map(ItemStack::copy)
                    .toList();
        }

        /**
         * A display-backed view has no stacks; JEI expands the display itself.
         */
        public static IngredientView of(SlotDisplay display) {
            return new IngredientView(display, List.of());
        }

        public static IngredientView of(ItemStack stack) {
            return new IngredientView(null, List.of(stack));
        }

        public static IngredientView of(List<ItemStack> stacks) {
            return new IngredientView(null, stacks);
        }

        public boolean isEmpty() {
            // An explicit Empty display counts as empty, while any other display counts as
            // non-empty even though its stack list is empty.
            return display instanceof SlotDisplay.Empty || (display == null && stacks.isEmpty());
        }

        public void addTo(IIngredientAcceptor<?> acceptor) {
            if (display != null) {
                // A display takes precedence, and the stacks list is ignored when one is set.
                acceptor.add(display);
            } else {
                acceptor.addItemStacks(stacks);
            }
        }
    }
}
