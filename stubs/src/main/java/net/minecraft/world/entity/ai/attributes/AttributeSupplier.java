// Stand-in for the game's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public record AttributeSupplier(Map<Attribute, Double> values) {
    /**
     * A missing attribute gives its default here, where the game's supplier throws.
     */
    public double getValue(Attribute attribute) { return values.getOrDefault(attribute, attribute.defaultValue()); }

    public static class Builder extends HashMap<Attribute, Double> {
        public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(this)); }

        public Builder add(Attribute attribute, double value) {
            put(attribute, value);
            return this;
        }
    }
}
