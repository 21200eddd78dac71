/*
 * Status codes for API replies, with a kotlinx.serialization serializer that writes each constant
 * as its position in the descriptor. The descriptor lists the names in declaration order, so
 * encoding by ordinal and decoding by index into values() stay matched only while both orders
 * agree; adding or reordering constants changes the wire mapping.
 */
package com.zenlelix.rocket.brirorex.repository.api;

import androidx.annotation.Keep;

import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.c0.j1;
import kotlinx.serialization.c0.s;
import kotlinx.serialization.c0.w;
import kotlinx.serialization.c0.x0;

@Keep
public enum Errno {
    OK("OK"),
    UNAUTHENTICATED("UNAUTHENTICATED"),
    UNKNOWN("UNKNOWN");
    
    public static final Companion Companion;
    private final String value;

    public static final class $serializer implements w<Errno> {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor serialDesc;

        static {
            $serializer serializer;
            serializer = new $serializer();
            INSTANCE = serializer;
            // The 3 must equal the number of constants declared above.
            x0 descriptor = new s("com.zenlelix.rocket.brirorex.repository.api.Errno", 3);
            descriptor.a("OK", false);
            descriptor.a("UNAUTHENTICATED", false);
            descriptor.a("UNKNOWN", false);
            serialDesc = descriptor;
        }

        private $serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Errno value) {
            encoder.encodeEnum(getDescriptor(), value.ordinal());
        }

        @Override
        public Errno deserialize(Decoder decoder) {
            // The decoded index picks from values(); for example index 1 yields UNAUTHENTICATED,
            // and an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return Errno.values()[decoder.decodeEnum(getDescriptor())];
        }

        @Override
        public Errno patch(Decoder decoder, Errno old) {
            w.a.a(this, decoder, old);
            throw null;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{j1.b};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return serialDesc;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the single shared serializer instance rather than creating one per call.
         */
        public final KSerializer<Errno> serializer() {
            return $serializer.INSTANCE;
        }
    }

    static {
        Companion = new Companion();
    }

    private Errno(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
