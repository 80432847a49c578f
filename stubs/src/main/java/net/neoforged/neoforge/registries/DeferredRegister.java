// Stand-in for the loader's DeferredRegister: a mod's entries, registered once it hands over its bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;

public record DeferredRegister<T>(Map<String, T> registry, String namespace, Map<String, Supplier<? extends T>> entries) {
    public static <T> DeferredRegister<T> create(Map<String, T> registry, String namespace) { return new DeferredRegister<>(registry, namespace, new LinkedHashMap<>()); }
    /**
     * Ignores the bus, registering at once; the loader waits for its registry event.
     */
    public void register(IEventBus bus) { entries.forEach((name, entry) -> registry.put(namespace + ":" + name, entry.get())); }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> supplier) {
        entries.put(name, supplier);
        return () -> (I) registry.get(namespace + ":" + name);
    }
}
