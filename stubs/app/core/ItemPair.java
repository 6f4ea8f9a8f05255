// Stands in for kotlin.Pair as the first commit reads it from Java: through its fields first and second (Kotlin's own
// Pair keeps them private behind getFirst/getSecond).
package app.core;

public final class ItemPair<A, B> {
    public final A first;
    public final B second;

    public ItemPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
