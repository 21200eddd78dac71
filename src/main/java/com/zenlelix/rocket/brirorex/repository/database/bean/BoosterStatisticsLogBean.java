package com.zenlelix.rocket.brirorex.repository.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import i.f0.d.j_2;
import i.f0.d.q;

import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.c0.d0;
import kotlinx.serialization.c0.e1;
import kotlinx.serialization.c0.j1;
import kotlinx.serialization.c0.n0;
import kotlinx.serialization.c0.w;
import kotlinx.serialization.c0.x0;
import kotlinx.serialization.r;
import kotlinx.serialization.y;

@Entity(tableName = "BoosterStatisticsLog")
public final class BoosterStatisticsLogBean{

	public static final BoosterStatisticsLogBean.Companion Companion = new BoosterStatisticsLogBean.Companion((j_2)null);
	@PrimaryKey(autoGenerate = true)
	private long id;
	private long updateTime;
	private int logType;
	private int failedCount;
	/**
	 * "{}" is the default that writeSelf compares against and that the mask constructor restores.
	 */
	private String data = "{}";

	
	/**
	 * Writes elements 0 to 4 in order and skips each one still equal to its default (0, or "{}"
	 * for data) unless output.b(serialDesc, index) returns true. A fresh bean with only logType 3
	 * therefore writes element 2 alone, unless output.b asks for the others.
	 */
	public static final void writeSelf(BoosterStatisticsLogBean self, kotlinx.serialization.b output, SerialDescriptor serialDesc) {
		q.b(self, "self");
		q.b(output, "output");
		q.b(serialDesc, "serialDesc");
		if (self.id != 0L || output.b(serialDesc, 0)) {
			output.a(serialDesc, 0, self.id);
		}

		if (self.updateTime != 0L || output.b(serialDesc, 1)) {
			output.a(serialDesc, 1, self.updateTime);
		}

		if (self.logType != 0 || output.b(serialDesc, 2)) {
			output.a(serialDesc, 2, self.logType);
		}

		if (self.failedCount != 0 || output.b(serialDesc, 3)) {
			output.a(serialDesc, 3, self.failedCount);
		}

		if (!q.a((Object)self.data, (Object)"{}") || output.b(serialDesc, 4)) {
			output.a(serialDesc, 4, self.data);
		}

	}

	@Override
	public String toString() {
		// For a fresh bean this yields "id = 0 ; updateTime = 0 ; logType = 0 ; failedCount = 0 ;
		// data = {}".
		return "id = " + this.id + " ; updateTime = " + this.updateTime + " ; logType = " + this.logType + " ; failedCount = " + this.failedCount + " ; data = " + this.data;
	}

	/**
	 * Leaves the four numbers at 0, and data at "{}" as in its initializer.
	 */
	public BoosterStatisticsLogBean() {
		super();
		this.data = "{}";
	}

	// Used by the serializer; every field whose bit is unset in mask gets its default value.
	public BoosterStatisticsLogBean(int mask, long id, long updateTime, int logType, int failedCount, String data, r marker) {
		// Bits 1, 2, 4, 8 and 16 stand for id, updateTime, logType, failedCount and data. For
		// example, mask 20 (4 + 16) keeps logType and data and resets the rest to 0. The
		// in-sequence decode passes Integer.MAX_VALUE, which keeps all five.
		if ((mask & 1) != 0) {
			this.id = id;
		} else {
			this.id = 0L;
		}

		if ((mask & 2) != 0) {
			this.updateTime = updateTime;
		} else {
			this.updateTime = 0L;
		}

		if ((mask & 4) != 0) {
			this.logType = logType;
		} else {
			this.logType = 0;
		}

		if ((mask & 8) != 0) {
			this.failedCount = failedCount;
		} else {
			this.failedCount = 0;
		}

		if ((mask & 16) != 0) {
			this.data = data;
		} else {
			this.data = "{}";
		}

	}

	public static final class $serializer implements w<BoosterStatisticsLogBean> {
		private static final SerialDescriptor DESCRIPTOR;
		public static final BoosterStatisticsLogBean.$serializer INSTANCE;


		@Override
		public void serialize(Encoder encoder, BoosterStatisticsLogBean value) {
			q.b(encoder, "encoder");
			q.b(value, "value");
			SerialDescriptor serialDesc = getDescriptor();
			kotlinx.serialization.b output = encoder.a(serialDesc, new KSerializer[0]);
			BoosterStatisticsLogBean.writeSelf(value, output, serialDesc);
			output.a(serialDesc);
		}

		@Override
		public KSerializer<?>[] childSerializers() {
			// The entries must follow descriptor indices 0 to 4: n0.b twice for the two long
			// fields, d0.b twice for the two int fields, and j1.b for data.
			return new KSerializer[] {(KSerializer)n0.b, (KSerializer)n0.b, (KSerializer)d0.b, (KSerializer)d0.b, (KSerializer)j1.b};
		}

		@Override
		public BoosterStatisticsLogBean deserialize(Decoder decoder) {
			q.b(decoder, "decoder");
			SerialDescriptor descriptor = getDescriptor();
			kotlinx.serialization.a input = decoder.a(descriptor);
			long id = 0L;
			String data = null;
			long updateTime = 0L;
			int failedCount = 0;
			int logType = 0;
			int mask = 0;

			// When input.j() is false, elements arrive in whatever order input.b reports them. An
			// element that never arrives leaves its bit clear, so it gets its default.
			if (!input.j()) {
				while (true) {
					// -1 ends the loop, indices 0 to 4 store that field and set bit 1 << index,
					// and any other index throws y carrying that index.
					int index = input.b(descriptor);
					if (-1 == index) {
						break;
					} else if (index == 0) {
						id = input.g(descriptor, 0);
						mask |= 1;
					} else if (index == 1) {
						updateTime = input.g(descriptor, 1);
						mask |= 2;
					} else if (index == 2) {
						logType = input.d(descriptor, 2);
						mask |= 4;
					} else if (index == 3) {
						failedCount = input.d(descriptor, 3);
						mask |= 8;
					} else if (index == 4) {
						String it = input.c(descriptor, 4);
						data = it;
						mask |= 16;
					} else
						throw new y(index);
				}
			} else {
				// Reads all five elements in descriptor order and then sets every mask bit, so no
				// default replaces them.
				id = input.g(descriptor, 0);
				updateTime = input.g(descriptor, 1);
				logType = input.d(descriptor, 2);
				failedCount = input.d(descriptor, 3);
				data = input.c(descriptor, 4);
				mask = Integer.MAX_VALUE;
			}


			input.a(descriptor);

			return new BoosterStatisticsLogBean(mask,id,updateTime,logType,failedCount,data,null);
		}

		@Override
		public BoosterStatisticsLogBean patch(Decoder decoder, BoosterStatisticsLogBean old) {
			 q.b(decoder, "decoder");
			 q.b(old, "old");
			 w.a.a(this, decoder, old);
			 // the default patch never returns normally
			 throw null;
		}

		@Override
		public SerialDescriptor getDescriptor() {
			 return DESCRIPTOR;
		}

		private $serializer() {
		}

		static {
			BoosterStatisticsLogBean.$serializer serializer = new BoosterStatisticsLogBean.$serializer();
			INSTANCE = serializer;
			// The element count is 5, and the order of the a(...) calls below fixes the indices
			// that writeSelf, childSerializers and deserialize rely on.
			x0 descriptor = new e1("com.zenlelix.rocket.brirorex.repository.database.bean.BoosterStatisticsLogBean", (w<?>)serializer, 5);
			descriptor.a("id", true);
			descriptor.a("updateTime", true);
			descriptor.a("logType", true);
			descriptor.a("failedCount", true);
			descriptor.a("data", true);
			DESCRIPTOR = (SerialDescriptor)descriptor;
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(j_2 marker) {
			this();
		}

		public final KSerializer<BoosterStatisticsLogBean> serializer() {
			return BoosterStatisticsLogBean.$serializer.INSTANCE;
		}
	}
}
