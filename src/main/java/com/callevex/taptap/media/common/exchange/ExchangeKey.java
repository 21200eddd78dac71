/*
 * Parcelable key that names an exchange and collects the values added by the root views taking
 * part in it. Each root view appends one ExchangeValue through addValue, and ExchangeRegistry maps
 * keys to sessions. The name and the value list are written to a Parcel and read back in that same
 * order, with the values carried as Serializable list items.
 */
package com.callevex.taptap.media.common.exchange;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangeKey implements Parcelable {


    private String keyName;

    /**
     * key 的挂载值
     */
    private List<ExchangeValue> values;

    /**
     * Null values are ignored. The list is created on the first add and does not drop duplicates,
     * so adding the same value twice stores it twice.
     */
    public void addValue(ExchangeValue value) {
        if (value != null) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }


    public static class ExchangeValue implements Serializable {

        public boolean primary;

        /**
         * 附加描述信息
         */
        public String tag;

        /**
         * Only primary and viewName are stored, the latter as tag; supportAnimation and
         * extraCheckNext are not kept.
         */
        public ExchangeValue(boolean primary, boolean supportAnimation, String viewName, boolean extraCheckNext) {
            this.primary = primary;
            this.tag = viewName;
        }

        /**
         * Two values are equal when their primary flags match and their tags are equal;
         * TextUtils.equals treats two null tags as equal.
         */
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof ExchangeValue)) {
                return false;
            }
            ExchangeValue other = (ExchangeValue) obj;
            if (other.primary == primary &&
                    TextUtils.equals(other.tag, tag)) {
                return true;
            }
            return false;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyName);
        dest.writeList(this.values);
    }

    public ExchangeKey() {
    }

    /**
     * Fields are read in the order writeToParcel wrote them. The list is always created here, so a
     * key read back never holds null values even if none were added.
     */
    protected ExchangeKey(Parcel in) {
        this.keyName = in.readString();
        this.values = new ArrayList<ExchangeValue>();
        in.readList(this.values, ExchangeValue.class.getClassLoader());
    }

    public static final Creator<ExchangeKey> CREATOR = new Creator<ExchangeKey>() {
        @Override
        public ExchangeKey createFromParcel(Parcel source) {
            return new ExchangeKey(source);
        }

        @Override
        public ExchangeKey[] newArray(int size) {
            return new ExchangeKey[size];
        }
    };
}
