/*
 * Holds the single stored profile row, an eight-field table entity, and the code that writes it to
 * and reads it from a kotlinx.serialization encoder and decoder. Each field has a default: id 1,
 * userToken "", gameId 0, nodeId and regionId null, both flags true, and packageNames k_2.a().
 * Three paths share these defaults. writeSelf skips a field equal to its default unless
 * output.b(serialDesc, index) returns true, deserialize records the elements it read in a bit
 * mask, and the mask constructor fills every unread field with its default. The nested DAO reads
 * the row whose id is 1, and the Companion hands out the one $serializer, whose descriptor fixes
 * the element indices 0 to 7 that both directions use.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean;

import androidx.room.Dao;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.TypeConverters;

import com.zenlelix.rocket.brirorex.repository.database.converter.StringListConverter;

import i.f0.d.j_2;
import i.f0.d.q;
import i.z.k_2;

import java.util.List;

import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.c0.e1;
import kotlinx.serialization.c0.f;
import kotlinx.serialization.c0.i_2;
import kotlinx.serialization.c0.j1;
import kotlinx.serialization.c0.n0;
import kotlinx.serialization.c0.v0;
import kotlinx.serialization.c0.w;
import kotlinx.serialization.c0.x0;
import kotlinx.serialization.r;
import kotlinx.serialization.y;

/**
 * packageNames is a List<String>, so Room stores it through the String that StringListConverter
 * produces from it.
 */
@Entity(tableName = "Profile")
@TypeConverters(StringListConverter.class)
public final class BoosterProfileBean{

	public static final BoosterProfileBean.Companion Companion = new BoosterProfileBean.Companion((j_2)null);
	/**
	 * id is final and has no setter, so it is fixed at construction; every default path makes it
	 * 1, the id queryProfile selects.
	 */
	@PrimaryKey(autoGenerate = false)
	private final long id;
	private String userToken;
	private long gameId;
	private String nodeId;
	private boolean isDoubleChannel;
	private boolean isSupportDoubleChannel;
	private List<String> packageNames;
	private String regionId;

	
	/**
	 * Writes the fields in index order 0 to 7 and skips any field that still holds its default,
	 * unless output.b(serialDesc, index) returns true. The defaults compared here must stay equal
	 * to those in the constructors, or a skipped field would read back with a different value. For
	 * example, a bean with id 1 and isDoubleChannel false writes no element 0 but does write
	 * element 4.
	 */
	public static final void writeSelf(BoosterProfileBean self, kotlinx.serialization.b output, SerialDescriptor serialDesc) {
		q.b(self, "self");
		q.b(output, "output");
		q.b(serialDesc, "serialDesc");
		if (self.id != 1L || output.b(serialDesc, 0)) {
			output.a(serialDesc, 0, self.id);
		}

		if (!q.a((Object)self.userToken, (Object)"") || output.b(serialDesc, 1)) {
			output.a(serialDesc, 1, self.userToken);
		}

		if (self.gameId != 0L || output.b(serialDesc, 2)) {
			output.a(serialDesc, 2, self.gameId);
		}

		// nodeId and regionId may be null, so they are written through output.b together with j1.b
		// rather than through the plain output.a call used for userToken.
		if (!q.a((Object)self.nodeId, (Object)null) || output.b(serialDesc, 3)) {
			output.b(serialDesc, 3, j1.b, self.nodeId);
		}

		// Both flags default to true, so only a false value is written without consulting
		// output.b.
		if (!self.isDoubleChannel || output.b(serialDesc, 4)) {
			output.a(serialDesc, 4, self.isDoubleChannel);
		}

		if (!self.isSupportDoubleChannel || output.b(serialDesc, 5)) {
			output.a(serialDesc, 5, self.isSupportDoubleChannel);
		}

		// packageNames is compared by equals against k_2.a(), the same default the constructors
		// use, and it is written through an f built on j1.b.
		if (!q.a(self.packageNames, k_2.a()) || output.b(serialDesc, 6)) {
			KSerializer listSerializer = new f(j1.b);
			output.a(serialDesc, 6, listSerializer, self.packageNames);
		}

		if (!q.a((Object)self.regionId, (Object)null) || output.b(serialDesc, 7)) {
			output.b(serialDesc, 7, j1.b, self.regionId);
		}

	}

	public final long getGameId() {
		return this.gameId;
	}

	public final void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public final String getNodeId() {
		return this.nodeId;
	}

	public final void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public final List<String> getPackageNames() {
		return this.packageNames;
	}

	public final void setPackageNames(List<String> packageNames) {
		q.b(packageNames, "<set-?>");
		this.packageNames = packageNames;
	}

	public final long getId() {
		return this.id;
	}

	public final String getRegionId() {
		return this.regionId;
	}

	public final void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public final String getUserToken() {
		return this.userToken;
	}

	public final void setUserToken(String userToken) {
		q.b(userToken, "<set-?>");
		this.userToken = userToken;
	}

	public final boolean isDoubleChannel() {
		return this.isDoubleChannel;
	}

	public final void setDoubleChannel(boolean isDoubleChannel) {
		this.isDoubleChannel = isDoubleChannel;
	}

	public final boolean isSupportDoubleChannel() {
		return this.isSupportDoubleChannel;
	}

	public final void setSupportDoubleChannel(boolean isSupportDoubleChannel) {
		this.isSupportDoubleChannel = isSupportDoubleChannel;
	}

	/**
	 * Stores every argument as given. The bitmask constructor below funnels its defaults through
	 * here, while the serializer constructor assigns the same defaults itself.
	 */
	public BoosterProfileBean(long id, String userToken, long gameId,  String nodeId, boolean isDoubleChannel, boolean isSupportDoubleChannel, List<String> packageNames,  String regionId) {
		super();
		this.id = id;
		this.userToken = userToken;
		this.gameId = gameId;
		this.nodeId = nodeId;
		this.isDoubleChannel = isDoubleChannel;
		this.isSupportDoubleChannel = isSupportDoubleChannel;
		this.packageNames = packageNames;
		this.regionId = regionId;
	}

	// Every argument whose bit is set in mask is replaced by its default value.
	public BoosterProfileBean(long id, String userToken, long gameId,  String nodeId, boolean isDoubleChannel, boolean isSupportDoubleChannel, List packageNames,  String regionId, int mask, j_2 marker) {
		// Bits 1, 2, 4, 8, 16, 32, 64 and 128 select id, userToken, gameId, nodeId,
		// isDoubleChannel, isSupportDoubleChannel, packageNames and regionId, in that order. For
		// example, mask 136 (8 + 128) sets only nodeId and regionId to null and keeps the other
		// arguments.
		this((mask & 1) != 0 ? 1L : id,
				(mask & 2) != 0 ? "" : userToken,
				(mask & 4) != 0 ? 0L : gameId,
				(mask & 8) != 0 ? null : nodeId,
				(mask & 16) != 0 ? true : isDoubleChannel,
				(mask & 32) != 0 ? true : isSupportDoubleChannel,
				(mask & 64) != 0 ? k_2.a() : packageNames,
				(mask & 128) != 0 ? null : regionId);
	}

	// Used by the serializer; every field whose bit is unset in mask gets its default value.
	public BoosterProfileBean(int mask, long id, String userToken, long gameId, String nodeId, boolean isDoubleChannel, boolean isSupportDoubleChannel, List<String> packageNames, String regionId, r marker) {
		// Here a set bit means the decoder read that element, the reverse of the constructor
		// above. For example, a decode that saw only gameId passes mask 4, which gives id 1,
		// userToken "", the read gameId, null ids, both flags true and packageNames k_2.a(). The
		// in-sequence decode passes Integer.MAX_VALUE, which sets all eight bits and keeps every
		// argument.
		this.id = (mask & 1) == 0 ? 1L : id;

		if ((mask & 2) != 0) {
			this.userToken = userToken;
		} else {
			this.userToken = "";
		}

		if ((mask & 4) != 0) {
			this.gameId = gameId;
		} else {
			this.gameId = 0L;
		}

		if ((mask & 8) != 0) {
			this.nodeId = nodeId;
		} else {
			this.nodeId = null;
		}

		if ((mask & 16) != 0) {
			this.isDoubleChannel = isDoubleChannel;
		} else {
			this.isDoubleChannel = true;
		}

		if ((mask & 32) != 0) {
			this.isSupportDoubleChannel = isSupportDoubleChannel;
		} else {
			this.isSupportDoubleChannel = true;
		}

		if ((mask & 64) != 0) {
			this.packageNames = packageNames;
		} else {
			this.packageNames = k_2.a();
		}

		if ((mask & 128) != 0) {
			this.regionId = regionId;
		} else {
			this.regionId = null;
		}
	}

	/**
	 * Mask 255 sets all eight bits, so every placeholder argument is replaced: id 1, userToken "",
	 * gameId 0, nodeId null, both flags true, packageNames k_2.a() and regionId null.
	 */
	public BoosterProfileBean() {
		this(0L, (String)null, 0L, (String)null, false, false, (List)null, (String)null, 255, (j_2)null);
	}

	@Override
	public String toString() {
		return "BoosterProfileBean(id=" + this.id + ", userToken=" + this.userToken + ", gameId=" + this.gameId + ", nodeId=" + this.nodeId + ", isDoubleChannel=" + this.isDoubleChannel + ", isSupportDoubleChannel=" + this.isSupportDoubleChannel + ", packageNames=" + this.packageNames + ", regionId=" + this.regionId + ")";
	}

	@Override
	public int hashCode() {
		// Folds the fields in declaration order with a factor of 31. nodeId and regionId add 0
		// when null, while userToken and packageNames are hashed directly.
		return (((((((((Long.hashCode(this.id) * 31 + this.userToken.hashCode()) * 31 + Long.hashCode(this.gameId)) * 31 + (this.nodeId != null ? this.nodeId.hashCode() : 0)) * 31 + Boolean.hashCode(this.isDoubleChannel)) * 31 + Boolean.hashCode(this.isSupportDoubleChannel)) * 31 + this.packageNames.hashCode()) * 31 + (this.regionId != null ? this.regionId.hashCode() : 0))));
	}

	@Override
	public boolean equals(Object other) {
		// Every field takes part, as in hashCode. The order of the checks only decides how early a
		// mismatch returns, and packageNames is compared last.
		if (this != other) {
			if (!(other instanceof BoosterProfileBean)) {
				return false;
			} else {
				BoosterProfileBean bean = (BoosterProfileBean)other;
				if (this.id != bean.id || !q.a((Object)this.userToken, (Object)bean.userToken)) {
					return false;
				} else if (this.gameId != bean.gameId) {
					return false;
				} else if (!q.a((Object)this.nodeId, (Object)bean.nodeId)) {
					return false;
				} else if (this.isDoubleChannel != bean.isDoubleChannel) {
					return false;
				} else if (this.isSupportDoubleChannel != bean.isSupportDoubleChannel) {
					return false;
				} else if (!q.a((Object)this.regionId, (Object)bean.regionId)) {
					return false;
				} else {
					return q.a(this.packageNames, bean.packageNames);
				}
			}
		} else {
			return true;
		}
	}

	@Dao
    public interface BoosterProfileDao {
		/**
		 * Reads only the row with id 1, the id every default path assigns, so one profile row is
		 * the one this finds.
		 */
		@Query("SELECT * FROM `Profile` WHERE `id` = 1")
		BoosterProfileBean queryProfile();

		/**
		 * Returns the row id that Room reports for the inserted bean.
		 */
		@Insert(onConflict = 1)
		long insert(BoosterProfileBean boosterProfile);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(j_2 marker) {
			this();
		}

		/**
		 * Every call returns the same INSTANCE created in the $serializer static block.
		 */
		public final KSerializer<BoosterProfileBean> serializer() {
			return BoosterProfileBean.$serializer.INSTANCE;
		}
	}

	public static final class $serializer implements w<BoosterProfileBean> {
		private static final SerialDescriptor DESCRIPTOR;
		public static final BoosterProfileBean.$serializer INSTANCE;


		@Override
		public void serialize(Encoder encoder, BoosterProfileBean value) {
			q.b(encoder, "encoder");
			q.b(value, "value");
			SerialDescriptor serialDesc = getDescriptor();
			// Opens output for this descriptor, lets writeSelf emit the fields, and then calls
			// output.a with the same descriptor once all fields are written.
			kotlinx.serialization.b output = encoder.a(serialDesc, new KSerializer[0]);
			BoosterProfileBean.writeSelf(value, output, serialDesc);
			output.a(serialDesc);
		}

		@Override
		public KSerializer<?>[] childSerializers() {
			// The entries must follow descriptor indices 0 to 7. Entries 3 and 7, for nodeId and
			// regionId, are wrapped by v0.a, and entry 6 is an f built on j1.b.
			KSerializer[] serializers = new KSerializer[] {(KSerializer)n0.b, (KSerializer)j1.b, (KSerializer)n0.b, (KSerializer)v0.a((KSerializer)j1.b), (KSerializer)i_2.b, (KSerializer)i_2.b, (KSerializer)(new f((KSerializer)j1.b)), (KSerializer)v0.a((KSerializer)j1.b)} ;
			return serializers;
		}

		@Override
		public BoosterProfileBean deserialize(Decoder decoder) {
			q.b(decoder, "decoder");
			SerialDescriptor descriptor = getDescriptor();
			kotlinx.serialization.a input = decoder.a(descriptor);
			int mask = 0;
			long id;
			String userToken;
			long gameId;
			String nodeId;
			boolean isDoubleChannel;
			boolean isSupportDoubleChannel;
			List packageNames;
			String regionId;
			// When input.j() is false, elements are read in whatever order input.b reports them.
			// The locals start as placeholders that the mask constructor replaces for any element
			// not seen.
			if (!input.j()) {
				id = 0L;
				userToken = null;
				gameId = 0L;
				nodeId = null;
				isDoubleChannel = false;
				isSupportDoubleChannel = false;
				packageNames = null;
				regionId = null;

				readElements:
				while(true) {
					// Each pass asks for the next element index. -1 ends the loop, 0 to 7 store
					// that field and set its bit (1 << index), and any other index throws y
					// carrying that index.
					int index = input.b(descriptor);
					switch(index) {
					case -1:
						break readElements;
					case 0:
						id = input.g(descriptor, 0);
						mask |= 1;
						break;
					case 1:
						userToken = input.c(descriptor, 1);
						mask |= 2;
						break;
					case 2:
						gameId = input.g(descriptor, 2);
						mask |= 4;
						break;
					case 3:
						j1 nodeIdSerializer = j1.b;
						// If nodeId was already read, so that bit 8 is set, the earlier value goes
						// to input.b along with the serializer; otherwise input.a reads it fresh.
						// Cases 6 and 7 do the same with their own bits, though case 6 uses the
						// two calls in swapped roles.
						nodeId = (String)((mask & 8) != 0 ? input.b(descriptor, 3, nodeIdSerializer, nodeId) : input.a(descriptor, 3, nodeIdSerializer));
						mask |= 8;
						break;
					case 4:
						isDoubleChannel = input.e(descriptor, 4);
						mask |= 16;
						break;
					case 5:
						isSupportDoubleChannel = input.e(descriptor, 5);
						mask |= 32;
						break;
					case 6:
						KSerializer listSerializer = (KSerializer)(new f((KSerializer)j1.b));
						packageNames = (List)((mask & 64) != 0 ? input.a(descriptor, 6, listSerializer, packageNames) : input.b(descriptor, 6, listSerializer));
						mask |= 64;
						break;
					case 7:
						j1 regionIdSerializer = j1.b;
						regionId = (String)((mask & 128) != 0 ? input.b(descriptor, 7, regionIdSerializer, regionId) : input.a(descriptor, 7, regionIdSerializer));
						mask |= 128;
						break;
					default:
						throw new y(index);
					}
				}
			} else {
				// Reads all eight elements in descriptor order without asking for indices, then
				// sets every mask bit so the constructor keeps each value read.
				id = input.g(descriptor, 0);
				userToken = input.c(descriptor, 1);
				gameId = input.g(descriptor, 2);
				nodeId = (String)input.a(descriptor, 3, j1.b);
				isDoubleChannel = input.e(descriptor, 4);
				isSupportDoubleChannel = input.e(descriptor, 5);
				packageNames = (List)input.b(descriptor, 6, (KSerializer)(new f((KSerializer)j1.b)));
				regionId = (String)input.a(descriptor, 7, (KSerializer)j1.b);
				mask = Integer.MAX_VALUE;
			}

			// Runs on both branches after the last element, before the bean is built.
			input.a(descriptor);
			return new BoosterProfileBean(mask, id, userToken, gameId, nodeId, isDoubleChannel, isSupportDoubleChannel, packageNames, regionId, (r)null);
		}

		@Override
		public BoosterProfileBean patch(Decoder decoder, BoosterProfileBean old) {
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
			$serializer serializer = new $serializer();
			INSTANCE = serializer;
			// The element count is 8, and the order of the a(...) calls below fixes each name's
			// index. Reordering them would break the indices that writeSelf, childSerializers and
			// deserialize hard-code.
			x0 descriptor = new e1("com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean", (w<?>)serializer, 8);
			descriptor.a("id", true);
			descriptor.a("userToken", true);
			descriptor.a("gameId", true);
			descriptor.a("nodeId", true);
			descriptor.a("isDoubleChannel", true);
			descriptor.a("isSupportDoubleChannel", true);
			descriptor.a("packageNames", true);
			descriptor.a("regionId", true);
			DESCRIPTOR = (SerialDescriptor)descriptor;
		}
	}
}
