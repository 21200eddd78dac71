/*
 * Holds a package name, channel and optional flag, all nullable, and converts them with
 * kotlinx.serialization. The nested $serializer, returned by Companion.serializer(), describes
 * three optional properties at indices 0, 1 and 2. serialize hands the encoder to write$Self.
 * deserialize reads indices into locals while recording in a bit mask which ones arrived, then
 * passes that mask to the seen1 constructor. That constructor keeps a value only when its bit is
 * set, so missing input gives the same null defaults as the no-argument constructor.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean;

import i.f0.d.DefaultConstructorMarker;
import i.f0.d.Intrinsics;

import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.c0.e1;
import kotlinx.serialization.c0.i_2;
import kotlinx.serialization.c0.j1;
import kotlinx.serialization.c0.v0;
import kotlinx.serialization.c0.w;
import kotlinx.serialization.c0.x0;
import kotlinx.serialization.r;
import kotlinx.serialization.y;

public final class PackageChannelBean {

    public static final Companion Companion = new Companion(null);

    /**
     * 包名
     */
    private final String packageName;

    /**
     * 渠道
     */
    private final String channel;

    private final Boolean optional;

    public PackageChannelBean() {
        // Mask 7 is binary 111, so bits 1, 2 and 4 are all set and every property becomes null.
        this(null, null, null, 7, null);
    }

    public PackageChannelBean(String packageName, String channel, Boolean optional) {
        this.packageName = packageName;
        this.channel = channel;
        this.optional = optional;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with null.
    public PackageChannelBean(String packageName, String channel, Boolean optional, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : packageName, (mask & 2) != 0 ? null : channel, (mask & 4) != 0 ? null : optional);
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PackageChannelBean)) return false;
        PackageChannelBean that = (PackageChannelBean) other;
        // All three fields take part, the same ones hashed below, so equal objects hash alike.
        return Intrinsics.a(packageName, that.packageName)
                && Intrinsics.a(channel, that.channel)
                && Intrinsics.a(optional, that.optional);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 and each step multiplies by 31; packageName with hash 97 and the
        // rest null gives 97, then 3007, then 93217.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + (optional != null ? optional.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PackageChannelBean(packageName=" + packageName + ", channel=" + channel + ", optional=" + optional + ')';
    }

    public static final class $serializer implements w<PackageChannelBean> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor $$serialDesc;

        static {
            // The 3 is the property count, and the order of the a calls below fixes the indices 0,
            // 1 and 2 that serialize, deserialize and write$Self rely on; reordering them shifts
            // every index.
            x0 $$serialDesc2 = new e1("com.zenlelix.rocket.brirorex.repository.database.bean.PackageChannelBean", INSTANCE, 3);
            $$serialDesc2.a("packageName", true);
            $$serialDesc2.a("channel", true);
            $$serialDesc2.a("optional", true);
            $$serialDesc = $$serialDesc2;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One entry per property in descriptor index order; packageName and channel use the
            // same serializer and optional uses another.
            return new KSerializer[]{v0.a(j1.b), v0.a(j1.b), v0.a(i_2.b)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }

        @Override
        public final void serialize(Encoder output, PackageChannelBean obj) {
            Intrinsics.b(output, "encoder");
            Intrinsics.b(obj, "value");
            SerialDescriptor serialDesc = getDescriptor();
            // Properties go to the object returned here, and its a call receives the descriptor
            // once write$Self is done.
            kotlinx.serialization.b output$iv = output.a(serialDesc, new KSerializer[0]);
            PackageChannelBean.write$Self(obj, output$iv, serialDesc);
            output$iv.a(serialDesc);
        }

        @Override
        public final PackageChannelBean deserialize(Decoder input) {
            Intrinsics.b(input, "decoder");
            String str;
            String str2;
            Boolean bool;
            int i;
            SerialDescriptor serialDesc = getDescriptor();
            kotlinx.serialization.a inputClassDesc$iv = input.a(serialDesc);
            // When j() is true, all three indices are read in order and i becomes
            // Integer.MAX_VALUE, whose low three bits are set, so the constructor keeps every
            // value read.
            if (inputClassDesc$iv.j()) {
                str2 = (String) inputClassDesc$iv.a(serialDesc, 0, j1.b);
                str = (String) inputClassDesc$iv.a(serialDesc, 1, j1.b);
                bool = inputClassDesc$iv.a(serialDesc, 2, i_2.b);
                i = Integer.MAX_VALUE;
            } else {
                boolean stop$iv = false;
                i = 0;
                String str3 = null;
                String str4 = null;
                Boolean bool2 = null;
                // Bits of i record which properties were read.
                while (!stop$iv) {
                    // -1 ends the loop; 0, 1 and 2 set bits 1, 2 and 4 of i; any other index
                    // throws y.
                    int decodeIndex$iv = inputClassDesc$iv.b(serialDesc);
                    if (decodeIndex$iv == -1) {
                        stop$iv = true;
                    } else if (decodeIndex$iv == 0) {
                        // If this index has already set its bit, the earlier value goes to the b
                        // call instead of a fresh a read.
                        String str5 = (String) ((i & 1) != 0 ? inputClassDesc$iv.b(serialDesc, 0, j1.b, str4) : inputClassDesc$iv.a(serialDesc, 0, j1.b));
                        i |= 1;
                        str4 = str5;
                    } else if (decodeIndex$iv == 1) {
                        str3 = (String) ((i & 2) != 0 ? inputClassDesc$iv.b(serialDesc, 1, j1.b, str3) : inputClassDesc$iv.a(serialDesc, 1, j1.b));
                        i |= 2;
                    } else if (decodeIndex$iv == 2) {
                        bool2 = (Boolean) ((i & 4) != 0 ? inputClassDesc$iv.b(serialDesc, 2, i_2.b, bool2) : inputClassDesc$iv.a(serialDesc, 2, i_2.b));
                        i |= 4;
                    } else {
                        throw new y(decodeIndex$iv);
                    }
                }
                str = str3;
                str2 = str4;
                bool = bool2;
            }
            inputClassDesc$iv.a(serialDesc);
            // The trailing null fills the marker parameter; input holding only channel gives i =
            // 2, so packageName and optional become null.
            return new PackageChannelBean(i, str2, str, bool, null);
        }

        @Override
        public PackageChannelBean patch(Decoder decoder, PackageChannelBean old) {
            Intrinsics.b(decoder, "decoder");
            Intrinsics.b(old, "old");
            w.a.a(this, decoder, old);
            throw null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer<PackageChannelBean> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Bit 1 of seen1 selects packageName, bit 2 channel and bit 4 optional; a clear bit stores
     * null whatever the argument holds.
     */
    public PackageChannelBean(int seen1, String packageName, String channel, Boolean optional, r serializationConstructorMarker) {
        if ((seen1 & 1) != 0) {
            this.packageName = packageName;
        } else {
            this.packageName = null;
        }
        if ((seen1 & 2) != 0) {
            this.channel = channel;
        } else {
            this.channel = null;
        }
        if ((seen1 & 4) != 0) {
            this.optional = optional;
        } else {
            this.optional = null;
        }
    }

    public static final void write$Self(PackageChannelBean self, kotlinx.serialization.b output, SerialDescriptor serialDesc) {
        Intrinsics.b(self, "self");
        Intrinsics.b(output, "output");
        Intrinsics.b(serialDesc, "serialDesc");
        // A property is written when the Intrinsics.a test against null fails or output.b returns
        // true for its index; otherwise it is left out, and on reading the seen1 constructor
        // restores it as null.
        if (!Intrinsics.a(self.packageName, null) || output.b(serialDesc, 0)) {
            output.b(serialDesc, 0, j1.b, self.packageName);
        }
        if (!Intrinsics.a(self.channel, null) || output.b(serialDesc, 1)) {
            output.b(serialDesc, 1, j1.b, self.channel);
        }
        if (!Intrinsics.a(self.optional, null) || output.b(serialDesc, 2)) {
            output.b(serialDesc, 2, i_2.b, self.optional);
        }
    }
}
