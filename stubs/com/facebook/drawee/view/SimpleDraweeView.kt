// Stand-in for fresco's SimpleDraweeView (fresco is not served for this use): a plain ImageView
// that loads the given uri through Glide, fading in for the hierarchy's fade duration.
package com.facebook.drawee.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.drawee.generic.GenericDraweeHierarchy

open class SimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val hierarchy = GenericDraweeHierarchy()

    fun getHierarchy(): GenericDraweeHierarchy = hierarchy

    override fun setImageURI(uri: Uri?) {
        if (uri == null) {
            setImageDrawable(null)
            return
        }
        val request = Glide.with(this).load(uri)
        if (hierarchy.fadeDuration > 0) {
            request.transition(DrawableTransitionOptions.withCrossFade(hierarchy.fadeDuration))
        }
        request.into(this)
    }
}
