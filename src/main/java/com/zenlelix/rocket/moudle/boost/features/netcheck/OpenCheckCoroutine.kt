/*
 * Gets the node list flow from the presenter's repository. For each emitted list it picks the node
 * whose name matches the presenter's node id, builds a host:port endpoint and runs the check.
 * Repository errors, a missing node and an empty host all end in showCheckFailed on the main
 * thread.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.openCheck(presenter: NetworkCheckPresenter) {
    val flow = presenter.getNodeRepository().getNewNodeListV1()
    flow.catch {
        // 这里 catch 只会捕获到上游异常信息，无法捕获到下游从外向内的如 collect 里异常
        launch(Dispatchers.Main) {
            presenter.getView()?.showCheckFailed()
        }
    }.collect {
        launch(Dispatchers.Main) {
            // 根据选择的启动网络质量检测的地址，在所有节点中筛查符合的节点
            val node = it?.getList()?.firstOrNull {
                it.getName() == presenter.getNodeId()
            }

            val ping = node?.getPing()

            // For example, host h with port 80 gives "h:80", while a missing ping or an empty host
            // leaves the endpoint null.
            val pingEndPoint = if (ping == null || ping.getHost().isNullOrEmpty()) {
                null
            } else {
                "${ping.getHost()}:${ping.getPort()}"
            }

            if (pingEndPoint.isNullOrBlank()) {
                presenter.getView()?.showCheckFailed()
                return@launch
            }

            presenter.setHost(pingEndPoint)
            presenter.runCheck()
        }
    }
}
