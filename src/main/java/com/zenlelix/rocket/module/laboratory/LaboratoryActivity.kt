/*
 * Shows a screen of lab entries fetched through LaboratoryViewModel, switching between loading,
 * error, empty and content panels. initData subscribes to the view model's result and then calls
 * fetch; every emitted Result2 goes through dispatchResult. A null result is drawn as loading, a
 * success fills the list and a failure shows an error with a retry. Each lab entry picks a row
 * layout by its type string and gets a throttled click handler that builds a BoosterUri, opens it
 * through BoosterRouter and logs an analytics click tagged with this screen's NAME. Every retry
 * callback calls fetch again, so reloads take the same dispatch path.
 */
package com.zenlelix.rocket.module.laboratory

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.QqCopyHelper
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.extra.all.R
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityLaboratoryBaseStationBinding
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityLaboratoryBinding
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityLaboratoryDualwifiBinding
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityLaboratorySwitchBinding
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityLaboratoryTapboxBinding
import com.zenlelix.rocket.module.laboratory.bean.LaboratoryBean
import com.zenlelix.rocket.module.laboratory.viewmodel.LaboratoryViewModel

class LaboratoryActivity : CommonBaseActivity<LayoutActivityLaboratoryBinding>() {
    companion object {
        /**
         * Returned by getName and used as the analytics path for every row click logged on this
         * screen.
         */
        const val NAME = "/BoostLab"

        /**
         * Starts the screen from the Activity that findActivity resolves from the given context;
         * when that is null, the safe call skips startActivity and nothing opens.
         */
        fun start(context: Context) {
            context.findActivity()?.startActivity(Intent(context, LaboratoryActivity::class.java))
        }
    }

    /**
     * viewModels scopes the view model to this activity, so it outlives configuration changes.
     */
    private val viewModel by viewModels<LaboratoryViewModel>()

    override fun getTitleText(): String = getString(R.string.extra_laboratory_title)

    override fun getContentViewId(): Int = R.layout.layout_activity_laboratory

    override fun getName() = NAME

    /**
     * The observer is attached before fetch is called, and every result it receives is routed to
     * dispatchResult; logActivityEvent follows the first fetch request.
     */
    override fun initData() {
        viewModel.result.observe(this) { result ->
            dispatchResult(result)
        }
        viewModel.fetch()
        logActivityEvent()
    }

    /**
     * After each branch, exactly one of the loading, empty and content containers is shown, and
     * the loading container also serves as the error view.
     */
    private fun dispatchResult(result: Result2<LaboratoryBean?>?) {
        // A null result is drawn as the loading state, and the callback passed to updateState
        // calls fetch again.
        if (result == null) {
            binding.extraLaboratoryLoadingContainer.show()
            binding.extraLaboratoryLoadingContainer.updateState(ExtraState.LOADING, null) {
                viewModel.fetch()
            }
            binding.extraLaboratoryEmptyContainer.hide()
            binding.extraLaboratoryContainer.hide()
        } else {
            result.onSuccess {
                // orEmpty turns a null bean or null labs into an empty list, so both fall into the
                // empty panel below.
                val data = it?.labs.orEmpty()
                if (data.isEmpty()) {
                    binding.extraLaboratoryLoadingContainer.hide()
                    binding.extraLaboratoryEmptyContainer.show()
                    binding.extraLaboratoryContainer.hide()
                } else {
                    binding.extraLaboratoryLoadingContainer.hide()
                    binding.extraLaboratoryEmptyContainer.hide()
                    binding.extraLaboratoryContainer.show()
                    // Existing rows are removed first, so a later successful fetch rebuilds the
                    // list instead of appending duplicates.
                    binding.extraLaboratoryContainerMain.removeAllViews()
                    // Rows are added in labs order. For example, types tapbox, foo and switch
                    // produce two rows, tapbox then switch, because any type not matched falls to
                    // the empty else branch.
                    data.forEach {
                        when (it.type) {
                            "switch" -> {
                                // The row is inflated without a parent, and the addView call below
                                // attaches its root to the main container.
                                LayoutActivityLaboratorySwitchBinding.inflate(
                                    LayoutInflater.from(this)
                                ).apply {
                                    binding.extraLaboratoryContainerMain.addView(root)
                                    root.setOnClickListener {
                                        // A rapid repeat tap returns here, so it neither opens the
                                        // route again nor logs a second click.
                                        if (ClickThrottle.isRapidClick()) {
                                            return@setOnClickListener
                                        }
                                        // The path is appended and rebuild is called before run
                                        // reads getUriString, which is the string BoosterRouter
                                        // opens.
                                        BoosterUri().apply {
                                            appendPath("/list/switch")
                                            rebuild()
                                        }.run {
                                            BoosterRouter.openUrl(this@LaboratoryActivity, getUriString())
                                        }

                                        // The click is logged after the route is opened, with this
                                        // screen's NAME as the path; the identify value is the
                                        // only field that differs between rows.
                                        AnalyticsEventBuilder().apply {
                                            setPath(this@LaboratoryActivity.getName())
                                            setAction("OtherClick")
                                            setType("ProjectClick")
                                            setIdentify("ConsoleGame")
                                        }.logClick()
                                    }
                                }
                            }
                            "tapbox" -> {
                                LayoutActivityLaboratoryTapboxBinding.inflate(
                                    LayoutInflater.from(this)
                                ).apply {
                                    binding.extraLaboratoryContainerMain.addView(root)
                                    root.setOnClickListener {
                                        if (ClickThrottle.isRapidClick()) {
                                            return@setOnClickListener
                                        }
                                        BoosterUri().apply {
                                            appendPath("/tapbox/new")
                                            rebuild()
                                        }.run {
                                            BoosterRouter.openUrl(this@LaboratoryActivity, getUriString())
                                        }

                                        AnalyticsEventBuilder().apply {
                                            setPath(this@LaboratoryActivity.getName())
                                            setAction("OtherClick")
                                            setType("ProjectClick")
                                            setIdentify("Sandbox")
                                        }.logClick()
                                    }
                                }
                            }
                            "basestation" -> {
                                // The basestation and dualwifi rows inflate with the activity's
                                // layoutInflater and both route through the /to path, differing
                                // only in layout, the url parameter and the identify tag.
                                LayoutActivityLaboratoryBaseStationBinding.inflate(
                                    layoutInflater
                                ).apply {
                                    binding.extraLaboratoryContainerMain.addView(root)
                                    root.setOnClickListener {
                                        if (ClickThrottle.isRapidClick()) {
                                            return@setOnClickListener
                                        }
                                        BoosterUri().apply {
                                            appendPath("/to")
                                            // The target address is passed as the url query
                                            // parameter, here UrlConfig.customerServiceUrl.
                                            appendQueryParameter("url", UrlConfig.customerServiceUrl)
                                            rebuild()
                                        }.run {
                                            BoosterRouter.openUrl(this@LaboratoryActivity, this.getUriString())
                                        }
                                        AnalyticsEventBuilder().apply {
                                            setPath(this@LaboratoryActivity.getName())
                                            setAction("OtherClick")
                                            setType("ProjectClick")
                                            setIdentify("QoS")
                                        }.logClick()
                                    }
                                }
                            }
                            "dualwifi" -> {
                                LayoutActivityLaboratoryDualwifiBinding.inflate(
                                    layoutInflater
                                ).apply {
                                    binding.extraLaboratoryContainerMain.addView(root)
                                    root.setOnClickListener {
                                        if (ClickThrottle.isRapidClick()) {
                                            return@setOnClickListener
                                        }
                                        BoosterUri().apply {
                                            appendPath("/to")
                                            // Same /to route as basestation, but it carries
                                            // UrlConfig.communityUrl.
                                            appendQueryParameter("url", UrlConfig.communityUrl)
                                            rebuild()
                                        }.run {
                                            BoosterRouter.openUrl(this@LaboratoryActivity, this.getUriString())
                                        }
                                        AnalyticsEventBuilder().apply {
                                            setPath(this@LaboratoryActivity.getName())
                                            setAction("OtherClick")
                                            setType("ProjectClick")
                                            setIdentify("2WiFiConnection")
                                        }.logClick()
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    // Assigning flags sets the paint flags to UNDERLINE_TEXT_FLAG. This link is
                    // set up only when labs is non-empty.
                    binding.extraLaboratoryQq.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    // The same throttle guard as the rows applies before QqCopyHelper.copyAndOpen
                    // is called with this activity.
                    binding.extraLaboratoryQq.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        QqCopyHelper.copyAndOpen(this@LaboratoryActivity)
                    }
                }
            }

            // On failure, the loading container switches to the ERROR state with the error and a
            // callback that calls fetch again, while the empty and content panels are hidden.
            result.onFailure { error ->
                binding.extraLaboratoryLoadingContainer.show()
                binding.extraLaboratoryLoadingContainer.updateState(ExtraState.ERROR, error) {
                    viewModel.fetch()
                }
                binding.extraLaboratoryEmptyContainer.hide()
                binding.extraLaboratoryContainer.hide()
            }
        }
    }
}
