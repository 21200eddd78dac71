/*
 * Adds a "more" menu popup and a like-icon animation on top of the base accelerate delegate.
 * BoostDetailMoreListener runs when the "more" view is clicked. If the click is not throttled and
 * no boost is running, it shows a popup under the right "more" view. Each popup item has its own
 * nested listener, and each one dismisses the shared PopupWindow before it acts. Node choose exits
 * the screen and pauses the booster. Share opens ShareActivity with the game title and the booster
 * game id. LikeAnimRunnable swaps in the pressed like image, then chains two view animations
 * before calling its callback.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenlelix.rocket.base.rx.ClickThrottle
import com.zenlelix.rocket.base.view.hide
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.share.ShareActivity
import com.zenlelix.rocket.brirorex.BriroRex

class AccelerateViewDelegateImpl(activity: AppCompatActivity?, iRouter: IRouter?) :
    AccelerateViewDelegate<IAccelerateContract.IView, IAccelerateContract.IPresenter>(activity, iRouter) {

    class BoostDetailMoreListener(val delegate: AccelerateViewDelegateImpl) : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickThrottle.isRepeatedClick()) {
                return
            }

            // The menu is refused only when the manager reports a boost in progress; a null
            // manager makes the comparison false, so the menu still opens.
            if (delegate.getManager()?.isBoosting() == true) {
                return
            }

            val location = IntArray(2)
            delegate.getRightMoreView().getLocationInWindow(location)
            // Inflated with a null parent, so the root's own layout params are ignored and its
            // size comes from the popup's width and height set below.
            val content = LayoutInflater.from(delegate.getActivity()).inflate(R.layout.boost_layout_boost_detail_more_popwindow, null)
            val nodeChoose = content.findViewById<TextView>(R.id.boost_detail_more_pop_nodeChoose)
            val share = content.findViewById<TextView>(R.id.boost_detail_more_share)

            // When the region check is true, the share item is hidden, so only node choose stays
            // visible.
            if (AppUtil.isRegionIO()) {
                share?.hide()
            }

            // Focusable and outside-touchable, plus a background drawable, let a tap outside the
            // popup or the back key close it.
            val popWindow = PopupWindow(delegate.getActivity()).apply {
                contentView = content
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                isFocusable = true
                isOutsideTouchable = true
                setBackgroundDrawable(BitmapDrawable())
            }

            // The negative 35 dp y offset pulls the popup up over the anchor instead of placing it
            // fully below.
            popWindow.showAsDropDown(delegate.getRightMoreView(), 0, -AppUtil.dpToPx(35).toInt())

            // A tap on the popup body outside the two items just closes the window.
            content.setOnClickListener(PopupDismissListener(popWindow))
            nodeChoose.setOnClickListener(NodeChooseListener(popWindow, this))
            share.setOnClickListener(ShareClickListener(popWindow, this))
        }

        class PopupDismissListener(val window: PopupWindow) : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRepeatedClick()) {
                    return
                }
                window.dismiss()
            }
        }

        class NodeChooseListener(val window: PopupWindow, val listener: BoostDetailMoreListener) : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRepeatedClick()) {
                    return
                }
                window.dismiss()
                // The exit runs before the booster is paused; a null manager skips the pause but
                // not the exit.
                listener.delegate.invokeExit()
                listener.delegate.getManager()?.pauseBooster()
            }
        }

        class ShareClickListener(val window: PopupWindow, val listener: BoostDetailMoreListener) : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRepeatedClick()) {
                    return
                }
                window.dismiss()
                // The title is read from the on-screen title view, and the id from BriroRex is
                // narrowed to Int.
                ShareActivity.start(listener.delegate.getActivity(), listener.delegate.getGameTitle().text.toString(), BriroRex.boosterGameId().toInt())
            }
        }
    }

    /**
     * Runs the like-press effect: a pressed image plus a grow-and-tilt, then a settle back; the
     * caller is told when both phases end.
     */
    private class LikeAnimRunnable(
        private val view: ImageView,
        private val interpolator: PathInterpolator,
        private val onFinished: () -> Unit
    ) : Runnable {
        override fun run() {
            view.setImageResource(R.drawable.ic_gb_like_pressed)
            // First phase: 150 ms to 1.25x scale and a -12 degree tilt, with the shared
            // interpolator.
            view.animate().scaleX(1.25f).scaleY(1.25f).rotation(-12.0f)
                .setDuration(150).setInterpolator(interpolator).withEndAction(object : Runnable {
                    override fun run() {
                        // Second phase: 200 ms back to 1.0 scale and 0 rotation; onFinished runs
                        // only if this phase also ends normally, since end actions are skipped
                        // when an animation is cancelled.
                        view.animate().scaleX(1.0f).scaleY(1.0f).rotation(0.0f)
                            .setDuration(200).setInterpolator(interpolator).withEndAction(object : Runnable {
                                override fun run() {
                                    onFinished()
                                }
                            })
                    }
                })
        }
    }
}
