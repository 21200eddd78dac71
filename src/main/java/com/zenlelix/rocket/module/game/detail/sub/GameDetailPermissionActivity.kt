/*
 * Lists an app's permissions in two sections. start copies the list into the intent as a
 * parcelable array list. initData splits it by level and builds each section with
 * addPermissionSection. When nothing was added, an empty view replaces the scroll area.
 * Permissions whose level is neither sensitive nor normal are not shown.
 */
package com.zenlelix.rocket.module.game.detail.sub

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.game.GamePermission
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.module.game.detail.R
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailActivityPermissionBinding

class GameDetailPermissionActivity: CommonBaseActivity<GameDetailActivityPermissionBinding>() {

    companion object {
        fun start(context: Context, permissions: List<GamePermission>?) {
            val activity = context.findActivity() ?: return
            val intent = Intent(context, GameDetailPermissionActivity::class.java).apply {
                // A null list adds no extra, which initData reads back as an empty list.
                permissions?.let {
                    putParcelableArrayListExtra("permissions", ArrayList(it))
                }
            }
            activity.startActivity(intent)
        }
    }

    override fun getContentViewId() = R.layout.game_detail_activity_permission

    override fun getTitleText() = getString(R.string.game_detail_detail_permission_act_title)

    /**
     * Appends views to binding.container: one bold 16sp title, then a title line and a grayer
     * description line for each permission. A section of n permissions therefore adds 1 + 2n
     * views, for example 5 views for 2 permissions.
     */
    private fun addPermissionSection(permissions: List<GamePermission>, title: String) {
        with(binding.container) {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(16f).toFloat())
                minHeight = SizeUtils.dp2px(24f)
                setTextColor(ContextCompat.getColor(context, R.color.GB_Gray_08))
                gravity = Gravity.CENTER_VERTICAL
                typeface = Typeface.DEFAULT_BOLD
                text = title

                // The section title gets no margins, so its spacing comes only from the views
                // around it.
                this@with.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }

            for (permission in permissions) {
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(14f).toFloat())
                    minHeight = SizeUtils.dp2px(22f)
                    setTextColor(ContextCompat.getColor(context, R.color.GB_Gray_08))
                    gravity = Gravity.CENTER_VERTICAL
                    setLineSpacing(SizeUtils.dp2px(1f).toFloat(), 1f)
                    text = permission.title

                    // LinearLayout margins do not collapse, so between one description and the
                    // next title the gap is SizeUtils.dp2px(16f) twice.
                    this@with.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = SizeUtils.dp2px(16f)
                    })
                }

                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(14f).toFloat())
                    minHeight = SizeUtils.dp2px(22f)
                    setTextColor(ContextCompat.getColor(context, R.color.GB_Gray_04))
                    gravity = Gravity.CENTER_VERTICAL
                    setLineSpacing(SizeUtils.dp2px(1f).toFloat(), 1f)
                    text = permission.description

                    this@with.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        // The 4dp top margin keeps each description close to its own title.
                        topMargin = SizeUtils.dp2px(4f)
                        bottomMargin = SizeUtils.dp2px(16f)
                    })
                }
            }
        }
    }

    override fun initData() {
        // A missing extra gives an empty list, which leads to the empty view below.
        val permissions = intent.getParcelableArrayListExtra<GamePermission>("permissions") ?: arrayListOf()

        // Sensitive permissions are handled first, so their section is added above the normal one.
        val sensitivePermissions: List<GamePermission> = permissions.filter { it?.level == "sensitive" }.toList()
        val normalPermissions: List<GamePermission> = permissions.filter { it?.level == "normal" }.toList()
        // A level with no entries adds no section title.
        if (sensitivePermissions.isNotEmpty()) {
            addPermissionSection(sensitivePermissions,
                getString(R.string.game_detail_detail_permission_act_sensitive))
        }
        if (normalPermissions.isNotEmpty()) {
            addPermissionSection(normalPermissions,
                getString(R.string.game_detail_detail_permission_act_normal))
        }

        // The container has children only if some section was added, so a count of 0 means there
        // was nothing to list.
        if (binding.container.childCount == 0) {
            binding.empty.show()
            binding.scrollContainer.hide()
        }
    }

}
