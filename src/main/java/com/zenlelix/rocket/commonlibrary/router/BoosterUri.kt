/*
 * Builds app deep-link URIs step by step: a Uri.Builder seeded from a base string collects path
 * segments and query parameters through chained calls, and rebuild() snapshots it into the
 * delegate Uri. getDelegate, getUriString and writeToParcel read the lateinit delegate, so each
 * needs rebuild() or a Parcel restore to have run first. Only the delegate is written to a Parcel.
 */
package com.zenlelix.rocket.commonlibrary.router

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.zenlelix.rocket.commonlibrary.constants.ProductNameHolder

class BoosterUri: Parcelable {

    /**
     * Appends change only this builder; the delegate keeps its old value until rebuild() runs
     * again.
     */
    private val builder: Uri.Builder
    private lateinit var delegate: Uri

    constructor() {
        this.builder = createBuilder()
    }

    constructor(uri: String) {
        this.builder = createBuilder(uri)
    }

    constructor(parcel: Parcel) : this() {
        // The builder comes from this() with the default base, while delegate takes the parceled
        // Uri, or that default base when the parcel yields null.
        delegate = parcel.readParcelable(Uri::class.java.classLoader) ?: createBuilder().build()
    }

    // copies scheme, authority, path and query parameters of the given uri into a new builder
    private fun createBuilder(uri: String = ProductNameHolder.productName + "://booster"): Uri.Builder {
        val schemeUri = Uri.parse(uri)
        val newBuilder = Uri.Builder()
        newBuilder.scheme(schemeUri.scheme)
            .authority(schemeUri.authority)
            .path(schemeUri.path)

        // queryParameterNames lists each name once and getQueryParameter returns the first value,
        // so "a=1&a=2" is copied as "a=1".
        schemeUri.queryParameterNames.forEach {
            newBuilder.appendQueryParameter(it, schemeUri.getQueryParameter(it))
        }
        return newBuilder
    }

    fun appendPath(value: String?): BoosterUri {
        if(value != null) {
            // Splitting on slashes and dropping empty pieces turns "/a//b/" into the segments a
            // and b; null is ignored.
            value.split("/").filter { it.isNotEmpty() }.forEach { builder.appendPath(it) }
        }
        return this
    }

    fun appendQueryParameter(key: String?, value: String?): BoosterUri {
        // Either part null skips the pair; a repeated key is appended again rather than replaced.
        if(key != null && value != null) {
            builder.appendQueryParameter(key, value)
        }
        return this
    }

    fun rebuild(): BoosterUri {
        delegate = builder.build()
        return this
    }

    fun getDelegate(): Uri {
        return delegate
    }

    fun getUriString(): String {
        return delegate.toString()
    }

    /**
     * Reflects the builder, so it can include appends not yet rebuilt into the delegate.
     */
    override fun toString(): String {
        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoosterUri> = object : Parcelable.Creator<BoosterUri> {
            override fun createFromParcel(parcel: Parcel): BoosterUri {
                return BoosterUri(parcel)
            }

            override fun newArray(size: Int): Array<BoosterUri?> {
                return arrayOfNulls(size)
            }
        }
    }
}
