/*
 * Handles the outcome of push registration. A failure is only logged with its code and message. A
 * success logs the token and ties the user to it through PushManager.bindAccount. It does this
 * both for later user-info changes, via a login listener, and for the user already signed in.
 */
package con.zenlelix.rocket.push

import android.app.Application
import com.tencent.android.tpush.XGIOperateCallback
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.extension.infoLogDefaultTag
import app.user.UserLoginListener

class PushRegisterCallback(private val context: Application) : XGIOperateCallback {

    override fun onFail(data: Any?, errorCode: Int, msg: String?) {
        infoLogDefaultTag("注册失败，错误码：$errorCode, 错误信息：$msg")
    }

    override fun onSuccess(data: Any?, flag: Int) {
        val msg = "注册成功，设备token为：$data"
        infoLogDefaultTag(msg)
        // If getUserDataInterface returns null, no listener is added.
        UserComponentApi.getUserDataInterface()?.addLoginListener(object :
            UserLoginListener {
            override fun onUserInfoChanged(info: LoginInfo?) {
                // Null info does nothing; only non-null info is bound.
                info?.let {
                    PushManager.bindAccount(context, info)
                }

            }
        })
        // Binds the current user at once when isSignedIn is true; a null interface or a null user
        // info skips it.
        if (UserComponentApi.getUserDataInterface()?.isSignedIn() == true) {
            UserComponentApi.getUserDataInterface()?.getUserInfo()
                ?.let { info -> PushManager.bindAccount(context, info) }
        }
    }
}
