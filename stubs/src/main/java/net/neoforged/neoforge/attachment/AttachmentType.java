// Stand-in for NeoForge's AttachmentType: a kind of data attached to a holder, made on first use.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

/** Each holder gets its own value of this type, made by the default supplier when first read. */
public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Starts a type whose values come from the supplier. */
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    /** A fresh value for a holder that has none yet. */
    public T createDefault() {
        return defaultValue.get();
    }

    /** Builds an AttachmentType; no serializer is supported. */
    public static final class Builder<T> {
        private final Supplier<T> defaultValue;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue);
        }
    }
}
