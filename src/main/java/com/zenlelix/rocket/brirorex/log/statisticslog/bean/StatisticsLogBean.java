/*
 * Holds one record with an update time, a type code, optional text data, a row id and a failure
 * count, plus its kotlinx.serialization support. The $serializer encodes through write$Self, which
 * skips fields still at their defaults. It decodes by collecting field values and a seen bitmask,
 * then calling the bitmask constructor, which gives any unseen field its default. The Companion
 * hands out the single serializer instance.
 */
package com.zenlelix.rocket.brirorex.log.statisticslog.bean;

import i.f0.d.j_2;
import i.f0.d.q;

import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.b;
import kotlinx.serialization.c0.d0;
import kotlinx.serialization.c0.e1;
import kotlinx.serialization.c0.j1;
import kotlinx.serialization.c0.n0;
import kotlinx.serialization.c0.v0;
import kotlinx.serialization.c0.w;
import kotlinx.serialization.c0.x0;
import kotlinx.serialization.r;
import kotlinx.serialization.y;

public final class StatisticsLogBean {
    public static final Companion Companion = new Companion(null);
    private String data;
    private int failedCount;
    private long id;
    private int logType;
    private long updateTime;

    /**
     * Mask 7 sets all three default bits, giving updateTime 0, logType 0 and data null; id and
     * failedCount keep their field default of 0.
     */
    public StatisticsLogBean() {
        this(0L, 0, null, 7, null);
    }

    /**
     * Bit 1 is updateTime, 2 logType, 4 data, 8 id and 16 failedCount; each missing bit gives that
     * field its zero or null default. For example seen 5 keeps the passed updateTime and data and
     * sets logType, id and failedCount to 0.
     */
    public StatisticsLogBean(int seen, long updateTime, int logType, String data, long id, int failedCount, r serializationConstructorMarker) {
        if ((seen & 1) != 0) {
            this.updateTime = updateTime;
        } else {
            this.updateTime = 0L;
        }
        if ((seen & 2) != 0) {
            this.logType = logType;
        } else {
            this.logType = 0;
        }
        if ((seen & 4) != 0) {
            this.data = data;
        } else {
            this.data = (String) null;
        }
        if ((seen & 8) != 0) {
            this.id = id;
        } else {
            this.id = 0L;
        }
        if ((seen & 16) != 0) {
            this.failedCount = failedCount;
        } else {
            this.failedCount = 0;
        }
    }

    /**
     * id and failedCount are left at 0.
     */
    public StatisticsLogBean(long updateTime, int logType, String data) {
        this.updateTime = updateTime;
        this.logType = logType;
        this.data = data;
    }

    /**
     * Each set bit in defaultsMask replaces the matching argument: bit 1 updateTime, bit 2
     * logType, bit 4 data. For example mask 2 keeps the time and data but forces logType to 0.
     */
    public StatisticsLogBean(long updateTime, int logType, String data, int defaultsMask, j_2 marker) {
        this((defaultsMask & 1) != 0 ? 0L : updateTime, (defaultsMask & 2) != 0 ? 0 : logType, (defaultsMask & 4) != 0 ? null : data);
    }

    // Writes only fields that differ from their defaults, unless the format asks for defaults too.
    public static final void write$Self(StatisticsLogBean self, b output, SerialDescriptor serialDesc) {
        q.b(self, "self");
        q.b(output, "output");
        q.b(serialDesc, "serialDesc");
        // Element indexes 0 to 4 must follow the order the descriptor registers them in
        // $serializer.
        if (self.updateTime != 0L || output.b(serialDesc, 0)) {
            output.a(serialDesc, 0, self.updateTime);
        }
        if (self.logType != 0 || output.b(serialDesc, 1)) {
            output.a(serialDesc, 1, self.logType);
        }
        if (!q.a((Object) self.data, (Object) null) || output.b(serialDesc, 2)) {
            output.b(serialDesc, 2, j1.b, self.data);
        }
        if (self.id != 0L || output.b(serialDesc, 3)) {
            output.a(serialDesc, 3, self.id);
        }
        if (self.failedCount != 0 || output.b(serialDesc, 4)) {
            output.a(serialDesc, 4, self.failedCount);
        }
    }

    public static final class $serializer implements w<StatisticsLogBean> {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor $$serialDesc;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // Registration order fixes element indexes 0 to 4, which write$Self, childSerializers
            // and deserialize all rely on.
            x0 $serialDesc = new e1("com.zenlelix.rocket.brirorex.log.statisticslog.bean.StatisticsLogBean", $serializer, 5);
            $serialDesc.a("updateTime", true);
            $serialDesc.a("logType", true);
            $serialDesc.a("data", true);
            $serialDesc.a("id", true);
            $serialDesc.a("failedCount", true);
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
            // One entry per element, in the same index order as the descriptor.
            return new kotlinx.serialization.KSerializer[]{n0.b, d0.b, v0.a(j1.b), n0.b, d0.b};
        }

        @Override
        public StatisticsLogBean deserialize(Decoder decoder) {
            q.b(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            kotlinx.serialization.a input = decoder.a(descriptor);
            long updateTime;
            int logType;
            String data;
            long id;
            int failedCount;
            int seen;
            // When input.j() is false, indexes arrive one at a time, in any order, until -1;
            // otherwise all five are read in declared order.
            if (!input.j()) {
                updateTime = 0L;
                logType = 0;
                data = null;
                id = 0L;
                failedCount = 0;
                seen = 0;
                boolean decoding = true;
                while (decoding) {
                    int index = input.b(descriptor);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            updateTime = input.g(descriptor, 0);
                            // Each case sets its own bit, so the constructor can tell decoded
                            // values from defaults.
                            seen |= 1;
                            break;
                        case 1:
                            logType = input.d(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            j1 stringSerializer = j1.b;
                            // A repeated data element passes the earlier value into a different
                            // call; the first occurrence uses the plain read.
                            data = (String) ((seen & 4) != 0 ? input.b(descriptor, 2, stringSerializer, data) : input.a(descriptor, 2, stringSerializer));
                            seen |= 4;
                            break;
                        case 3:
                            id = input.g(descriptor, 3);
                            seen |= 8;
                            break;
                        case 4:
                            failedCount = input.d(descriptor, 4);
                            seen |= 16;
                            break;
                        default:
                            // Any index outside 0 to 4 aborts decoding.
                            throw new y(index);
                    }
                }
            } else {
                updateTime = input.g(descriptor, 0);
                logType = input.d(descriptor, 1);
                data = input.a(descriptor, 2, j1.b);
                id = input.g(descriptor, 3);
                failedCount = input.d(descriptor, 4);
                // All bits are set, so the constructor takes every decoded value.
                seen = Integer.MAX_VALUE;
            }
            // The structure is ended before the bean is built.
            input.a(descriptor);
            return new StatisticsLogBean(seen, updateTime, logType, data, id, failedCount, null);
        }

        @Override
        public StatisticsLogBean patch(Decoder decoder, StatisticsLogBean old) {
            q.b(decoder, "decoder");
            q.b(old, "old");
            w.a.a(this, decoder, old);
            throw null;
        }

        @Override
        public void serialize(Encoder encoder, StatisticsLogBean value) {
            q.b(encoder, "encoder");
            q.b(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            // write$Self runs between opening and closing the structure for this descriptor.
            b output = encoder.a(descriptor, new KSerializer[0]);
            StatisticsLogBean.write$Self(value, output, descriptor);
            output.a(descriptor);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(j_2 marker) {
            this();
        }

        /**
         * Returns the shared serializer built in the static block.
         */
        public final kotlinx.serialization.KSerializer<StatisticsLogBean> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
