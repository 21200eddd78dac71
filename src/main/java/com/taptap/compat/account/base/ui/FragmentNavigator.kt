/*
 * Keeps a stack of BaseFragment pages inside one container, and only the top page is shown. Push
 * hides the current top and adds a new instance that is built by reflection. Pop removes the top
 * and shows the one below it. Replace removes the top and then pushes without animation. Changes
 * go through the given FragmentManager, and menu visibility is switched so only the shown page's
 * menu is active.
 */
package com.taptap.compat.account.base.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.taptap.compat.account.base.R
import java.util.Stack

class FragmentNavigator(
    private var container: FrameLayout,
    private var fragmentManager: FragmentManager
) {
    /**
     * Set to the new top after each successful push or pop, and cleared by clearStack.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Holds pages in the order they were opened; popFragment never removes the bottom one.
     */
    private val fragmentStack = Stack<BaseFragment>()

    /**
     * 是否能够返回上一个页面
     */
    fun popBack() = popFragment(true)

    /**
     * 回退容器中的上一个fragment
     */
    fun popFragment(animation: Boolean): Boolean {
        // A stack of one or zero pages is left unchanged: with 3 pages it pops to 2 and returns
        // true, and with 1 page it returns false.
        val size = fragmentStack.size
        if (size > 1) {
            val currentFragment = fragmentStack.pop()
            // Removing and revealing are two separate synchronous transactions: the exit animation
            // goes on the removed page and the enter animation on the one shown.
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    0, if (animation) {
                        R.anim.fragment_left_to_right_exit
                    } else 0
                )
                .remove(currentFragment)
                .commitNowAllowingStateLoss()
            currentFragment.setMenuVisibility(false)
            val dst = fragmentStack.peek()
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    if (animation) {
                        R.anim.fragment_left_to_right_enter
                    } else 0, 0
                )
                .show(dst)
                .commitNowAllowingStateLoss()

            dst.setMenuVisibility(true)
            this.currentFragment = dst
        }
        return size > 1
    }

    /**
     * 入栈
     * @param fragmentCls 要打开的页面
     * @param callback 用于初始化回调
     */
    fun pushFragment(
        fragmentCls: Class<out BaseFragment>,
        bundle: Bundle? = null,
        enterAnimation: Boolean = true,
        callback: ((BaseFragment) -> Unit)? = null
    ) {
        // The first page is added with no animation and nothing to hide.
        if (fragmentStack.isEmpty()) {
            // newInstance needs a public no-arg constructor; arguments, the navigator and the
            // callback are all applied before the fragment is added.
            val fragment: BaseFragment? = try {
                fragmentCls.newInstance().apply {
                    arguments = bundle
                    setNavigator(this@FragmentNavigator)
                    callback?.invoke(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (fragment != null) {
                fragmentStack.push(fragment)
                fragmentManager.beginTransaction()
                    .add(container.id, fragment)
                    .show(fragment)
                    .commitNowAllowingStateLoss()
                fragment.setMenuVisibility(true)
                currentFragment = fragment
            }
        } else {
            // The top is hidden before the new page is created, so it must be shown again if
            // creation fails.
            val peekFragment = fragmentStack.peek()
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    0, if (enterAnimation) {
                        R.anim.fragment_right_to_left_exit
                    } else {
                        0
                    }
                )
                .hide(peekFragment)
                .commitNowAllowingStateLoss()
            peekFragment.setMenuVisibility(false)
            val fragment: BaseFragment? = try {
                fragmentCls.newInstance().apply {
                    arguments = bundle
                    setNavigator(this@FragmentNavigator)
                    callback?.invoke(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (fragment != null) {
                fragmentStack.push(fragment)
                fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        if (enterAnimation) {
                            R.anim.fragment_right_to_left_enter
                        } else 0, 0
                    )
                    .add(container.id, fragment)
                    .show(fragment)
                    .commitNowAllowingStateLoss()
                fragment.setMenuVisibility(true)
                currentFragment = fragment
            } else {
                // Creation failed, so the hidden top is restored and currentFragment is left as it
                // was.
                fragmentManager.beginTransaction()
                    .show(peekFragment)
                    .commitNowAllowingStateLoss()
                peekFragment.setMenuVisibility(true)
            }
        }
    }

    /**
     * 重新添加所有Fragment
     */
    fun reattachAll() {
        // All detaches are queued before any attach, so each page's view is rebuilt; the commits
        // are asynchronous.
        fragmentStack.forEach { fragment ->
            fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss()
        }
        fragmentStack.forEach { fragment ->
            fragmentManager.beginTransaction().attach(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * 清空栈
     */
    fun clearStack() {
        // Removals are committed asynchronously, while the stack itself is cleared at once.
        fragmentStack.forEach {
            fragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
            it.setMenuVisibility(false)
        }
        fragmentStack.clear()
        currentFragment = null
    }

    /**
     * 当前栈的顶部
     */
    fun <T : BaseFragment> getCurrentFragment(): T? {
        // Because T is erased, this cast is not checked here, and a wrong T fails where the caller
        // uses the result.
        return this.currentFragment as? T
    }

    /**
     * 移除当前stack堆面的fragment，然后push一个新的
     */
    fun replaceFragment(fragmentCls: Class<out BaseFragment>, bundle: Bundle?) {
        // An empty stack makes this a no-op; otherwise the top is removed without animation, for
        // example [A,B] becomes [A,C] with A hidden.
        if (fragmentStack.size >= 1) {
            val currentFragment = fragmentStack.pop()

            fragmentManager.beginTransaction()
                .remove(currentFragment)
                .commitNowAllowingStateLoss()
            currentFragment.setMenuVisibility(false)
            pushFragment(fragmentCls, bundle, false)
        }
    }

}
