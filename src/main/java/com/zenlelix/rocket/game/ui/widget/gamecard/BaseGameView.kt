/*
 * Base card view that follows one game's LiveData by ID and passes each emitted GameBean to the
 * subclass's bindGame. Setting gameId swaps the observed LiveData, and attach and detach add and
 * remove the same observer, so the view gets no updates while off-window.
 */
package com.zenlelix.rocket.game.ui.widget.gamecard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.game.R
import org.kodein.di.instance

/*
 * 作用: gameId 赋值
 * gameId如果没有赋值那么不检测数据是否是脏数据，如果赋值了那么先检测数据的是否与gameId相等，如果不相等则请求数据
 */
@Suppress("LeakingThis")
abstract class BaseGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var currentGame: LiveData<GameBean>? = null
    var wrapGameBean: WrapGameBean? = null
    var pos:Int = 0
    private val gameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()

    private val gameObserver: Observer<GameBean?> = Observer { gameBean ->
        bindGame(gameBean)
        gameBean?.let {
            // Beans whose appId is 0 still reach bindGame but do not trigger validDataCallBack.
            if (gameBean.appId != 0L) {
                validDataCallBack?.invoke(gameBean)
            }
        }
    }
    var extraMap: HashMap<String, Any>? = null
    private val textPaint = Paint()
    init {
        textPaint.color =  ColorUtils.getColor(R.color.GB_Primary_TapBlue)
        textPaint.textSize = SizeUtils.sp2px(14f).toFloat()
    }

    var validDataCallBack: ((gameBean: GameBean) -> Unit)? = null

    var gameId: Long = 0

        set(value) {
            field = value
            // A zero ID and the layout editor are skipped, so setting 0 keeps the previous
            // LiveData and observer in place.
            if (!isInEditMode && field != 0L) {

                // Resubscribe only when the held bean has a different ID or no value yet; the old
                // observer is removed first so one view never listens to two games.
                if (currentGame?.value?.gameId != field) {
                    currentGame?.removeObserver(gameObserver)
                    currentGame = gameDataServerV2.getGameListRepo().getGameLiveData(value)
                    currentGame?.observeForever(gameObserver)
                }
            }
        }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-adding after the setter has already registered is harmless, since LiveData ignores an
        // observer already attached to it.
        currentGame?.observeForever(gameObserver)
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentGame?.removeObserver(gameObserver)
    }

    protected abstract fun bindGame(gameBean: GameBean?)


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(gameId.toString(), 0f, 0f, textPaint)
    }
}
