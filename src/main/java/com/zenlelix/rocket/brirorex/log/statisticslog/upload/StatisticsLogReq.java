/*
 * Wraps a list of strings as the only field of a serializable value, with equality based on that
 * list. Unlike StatisticsLogBean, content has no default: the bitmask constructor throws when its
 * bit is missing, so decoding input without a content element fails. equals, hashCode and toString
 * all use content alone.
 */
package com.zenlelix.rocket.brirorex.log.statisticslog.upload;

import i.f0.d.j_2;
import i.f0.d.q;

import java.util.List;

import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.b;
import kotlinx.serialization.c0.e1;
import kotlinx.serialization.c0.f;
import kotlinx.serialization.c0.j1;
import kotlinx.serialization.c0.w;
import kotlinx.serialization.c0.x0;
import kotlinx.serialization.h_2;
import kotlinx.serialization.r;
import kotlinx.serialization.y;

public final class StatisticsLogReq {
    public static final Companion Companion = new Companion(null);
    private final List<String> content;

    /**
     * Bit 1 marks content as decoded; seen 0 throws h_2 with the field name, while 1 or
     * Integer.MAX_VALUE stores the list as given.
     */
    public StatisticsLogReq(int seen, List<String> content, r serializationConstructorMarker) {
        if ((seen & 1) != 0) {
            this.content = content;
            return;
        }
        throw new h_2("content");
    }

    public static final void write$Self(StatisticsLogReq self, b output, SerialDescriptor serialDesc) {
        q.b(self, "self");
        q.b(output, "output");
        q.b(serialDesc, "serialDesc");
        // content is always written, with no default check, because the field has no default to
        // skip.
        output.a(serialDesc, 0, new f(j1.b), self.content);
    }

    public static final class $serializer implements w<StatisticsLogReq> {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor $$serialDesc;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // One element, content, registered with false, where StatisticsLogBean passes true for
            // each of its fields.
            x0 $serialDesc = new e1("com.zenlelix.rocket.brirorex.log.statisticslog.upload.StatisticsLogReq", $serializer, 1);
            $serialDesc.a("content", false);
            $$serialDesc = $serialDesc;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }

        @Override
        public kotlinx.serialization.KSerializer<?>[] childSerializers() {
            // A single entry, for element 0.
            return new kotlinx.serialization.KSerializer[]{new f<>(j1.b)};
        }

        @Override
        public StatisticsLogReq deserialize(Decoder decoder) {
            q.b(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            kotlinx.serialization.a input = decoder.a(descriptor);
            List list;
            int seen;
            // When input.j() is false, indexes arrive until -1 and only index 0 is accepted;
            // otherwise content is read once, directly.
            if (!input.j()) {
                list = null;
                seen = 0;
                while (true) {
                    int index = input.b(descriptor);
                    if (index == -1) {
                        break;
                    }
                    if (index != 0) {
                        throw new y(index);
                    }
                    f listSerializer = new f<>(j1.b);
                    // A second content element passes the earlier list into a different call than
                    // the first read.
                    list = (List) ((seen & 1) != 0 ? input.a(descriptor, 0, listSerializer, list) : input.b(descriptor, 0, listSerializer));
                    seen |= 1;
                }
            } else {
                list = input.b(descriptor, 0, new f(j1.b));
                // All bits are set, so the constructor accepts the list.
                seen = Integer.MAX_VALUE;
            }
            input.a(descriptor);
            return new StatisticsLogReq(seen, list, null);
        }

        @Override
        public StatisticsLogReq patch(Decoder decoder, StatisticsLogReq old) {
            q.b(decoder, "decoder");
            q.b(old, "old");
            w.a.a(this, decoder, old);
            throw null;
        }

        @Override
        public void serialize(Encoder encoder, StatisticsLogReq value) {
            q.b(encoder, "encoder");
            q.b(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            // Opens the structure, writes content through write$Self, then closes it.
            b output = encoder.a(descriptor, new KSerializer[0]);
            StatisticsLogReq.write$Self(value, output, descriptor);
            output.a(descriptor);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(j_2 marker) {
            this();
        }

        public final kotlinx.serialization.KSerializer<StatisticsLogReq> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends on content alone, the same field hashCode uses, which keeps the two
        // consistent.
        if (!(other instanceof StatisticsLogReq) || !q.a(this.content, ((StatisticsLogReq) other).content)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> content = this.content;
        // Null content hashes to 0; otherwise the list's own hash is used, which depends on
        // element order.
        return content != null ? content.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, for example StatisticsLogReq(content=[a, b]).
        return "StatisticsLogReq(content=" + this.content + ')';
    }
}
