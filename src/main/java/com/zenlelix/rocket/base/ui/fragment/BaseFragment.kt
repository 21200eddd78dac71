/*
 * Base for fragments that inflate a layout picked by the subclass, get a Kodein container
 * extending the application's, and decide when to call loadData. onViewCreated fires the DI
 * trigger, runs initViews, then asks tryLoadData, which setUserVisibleHint also asks whenever
 * visibility changes.
 */
package com.zenlelix.rocket.base.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.BarUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.ResourceUtils
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.type.generic

@Suppress("PropertyName")
abstract class BaseFragment : Fragment(), DIAware {

    protected lateinit var mContext: Context
    private var mView: View? = null

    private var viewCreated = false
    /**
     * Cleared as soon as loadData runs, so later visibility changes don't load again.
     */
    private var needsLoad = true
    private var isVisible = true
    private var hasSetVisibility = false

    private val store = DITrigger()

    override val diTrigger: DITrigger get() = store

    /**
     * Built again on each call from the current activity, so it fails while the fragment is
     * detached.
     */
    override val diContext: DIContext<*>
        get() = DIContext(generic<FragmentActivity>(), requireActivity())

    /**
     * Built on first use of di: it inherits the application's bindings without allowing overrides,
     * then adds whatever the subclass's configureKodein declares.
     */
    private val kodein: DI = DI.lazy {
        extend(BaseApplication.instance.di, allowOverride = false)
        configureKodein(this)
    }

    override val di: DI get() = kodein

    protected open fun configureKodein(builder: DI.MainBuilder) = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        (context as? Activity)
        ResourceUtils.updateConfiguration(mContext)
        ResourceUtils.updateDisplayMetrics(mContext)
        BarUtils.getStatusBarHeight()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parseArguments(savedInstanceState)

        if (getLayoutId() != 0) {
            // Inflated without a parent, so match-parent params are set here; when getLayoutId is
            // 0 no view is returned and the framework skips onViewCreated, so neither initViews
            // nor loadData runs.
            mView = inflater.inflate(getLayoutId(), null).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            }
        }
        return mView
    }

    protected open fun parseArguments(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fired before initViews so retrievals deferred on diTrigger are resolved by the time
        // views are set up.
        diTrigger.trigger()
        initViews(view)
        viewCreated = true
        tryLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisible = isVisibleToUser
        hasSetVisibility = true
        tryLoadData()
    }

    private fun tryLoadData() {
        // Only onViewCreated can reach this branch, because setUserVisibleHint sets the flag
        // first; with no hint ever given, the fragment loads each time its view is created.
        if (!hasSetVisibility) {
            needsLoad = false
            loadData()
            return
        }

        // Example: a false hint arrives before the view exists, onViewCreated then finds isVisible
        // false and skips, and a later true hint loads once.
        if (viewCreated && isVisible && needsLoad) {
            needsLoad = false
            loadData()
        }
    }

    protected abstract fun initViews(view: View)

    protected abstract fun getLayoutId(): Int

    protected abstract fun loadData()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
