// Stand-in for Mojang's DataFixerUpper Codec: a two-way mapping between a value and its saved form.
package com.mojang.serialization;

import java.util.function.Function;

/**
 * Holds the pair of functions that turn a value into its saved string form and back; {@link #xmap}
 * derives a codec of another type the way the mod's SelectedBlock.CODEC does.
 */
public final class Codec<A> {
    private final Function<A, String> encoder;
    private final Function<String, A> decoder;

    private Codec(Function<A, String> encoder, Function<String, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /** A codec from an encoder and a decoder. */
    public static <A> Codec<A> of(Function<A, String> encoder, Function<String, A> decoder) {
        return new Codec<>(encoder, decoder);
    }

    /** A codec of S that goes through this codec's type A. */
    public <S> Codec<S> xmap(Function<A, S> to, Function<S, A> from) {
        return new Codec<>(s -> encoder.apply(from.apply(s)), string -> to.apply(decoder.apply(string)));
    }
}
