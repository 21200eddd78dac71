/*
 * Room row in AppInfoLocalBean keyed by package name, stored as column pkg with its update time in
 * updateTime. It is Parcelable, so it can be passed between Android components, and it is a Filter
 * that matches entries by package name.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter

@Entity(tableName = "AppInfoLocalBean")
class LocalGameEntity(
    @PrimaryKey
    @ColumnInfo(name = "pkg")
    val packageName: String,
    @ColumnInfo(name = "updateTime")
    var time: Long
) : Parcelable, Filter {

    /**
     * Matching ignores time, so two entries with the same package but different update times
     * match. A null filter or any other Filter type returns false.
     */
    override fun accepts(filter: Filter?): Boolean {
        return filter is LocalGameEntity && filter.packageName == packageName
    }

    override fun describeContents(): Int = 0

    /**
     * The write order (packageName, then time) must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packageName)
        out.writeLong(time)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<LocalGameEntity> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<LocalGameEntity> {
        override fun createFromParcel(parcel: Parcel): LocalGameEntity {
            // readString can return null, and the !! then throws, because packageName must be
            // non-null.
            return LocalGameEntity(
                packageName = parcel.readString()!!,
                time = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<LocalGameEntity?> {
            return arrayOfNulls(size)
        }

    }
}
