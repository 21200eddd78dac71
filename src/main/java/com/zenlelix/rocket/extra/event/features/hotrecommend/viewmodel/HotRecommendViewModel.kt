/*
 * Rotates through ad games one at a time and publishes the current one through the currentGame
 * LiveData. initTaskGame must run first: it loads stored pending games, fetches the first ad page
 * through getADListGame and publishes a first game. After that, nextGame steps through
 * gameListLoaded and either fetches another page or wraps to the start when it reaches the end.
 * Each page passes through filterGames and insertFirstPendingGame before joining the loaded list,
 * and every shown game goes through notifyGameAfterFetchReviews. Jobs started by initTaskGame and
 * nextGame are kept in _currentJob, and nextGame does nothing while one is active.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.findActivityData
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameList
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameListWithApiResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter as ITapADTaskServer
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.data.TapAppInfoRepository as IGameDetailServer
import com.zenlelix.rocket.commonlibrary.review.ReviewService as IGameReviewServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.download.action.isDownloading
import com.zenlelix.rocket.extra.event.brirorex.facade.BriroRexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.instance

class HotRecommendViewModel : ViewModel() {
  companion object

  private val iGameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()
  private val iTapADServer: ITapADServer by BaseApplication.instance.di.instance()
  private val iTapADTaskServer: ITapADTaskServer by BaseApplication.instance.di.instance()
  private val iGameReviewServer: IGameReviewServer by BaseApplication.instance.di.instance()
  private val iGameDetailServer: IGameDetailServer by BaseApplication.instance.di.instance()
  private val eventRepository: BriroRexRepository by lazy { BriroRexRepository() }
  private val _currentGame = MutableLiveData<Resource<WrapGameBean>>()
  val currentGame: LiveData<Resource<WrapGameBean>> = _currentGame
  /**
   * Games ready to show, in display order; nextGame finds its position by matching tapAD against
   * the current game.
   */
  private val gameListLoaded = ArrayList<WrapGameBean>()
  /**
   * Raw pages as fetched, before filtering; its size is the next request offset and its app ids
   * are excluded from later requests.
   */
  private val gameListADReport = ArrayList<WrapGameBean>()
  /**
   * Installed or downloading games taken out of pages; initTaskGame shows the first of them only
   * when no page yields a game.
   */
  private val gameListNeedDownloadNotShow = ArrayList<WrapGameBean>()
  /**
   * Pending games loaded from the ad store; their app ids are exempt from filtering, and the first
   * one heads the first page.
   */
  internal val gameListNeedDownloadWillShow: MutableList<WrapGameBean> = ArrayList<WrapGameBean>()
  /**
   * Counts pages that arrived with data, retries included; at 2 or more, nextGame wraps to the
   * first game instead of fetching.
   */
  internal var adLoadCount = 0
  /**
   * Cleared once a page comes back empty, after which getADListGame returns a flow that emits
   * nothing.
   */
  private var adListEnabled = true

  // 筛选已安装或下载中的应用，移到后续展示
  private suspend fun filterGames( fetchResult: MutableList<WrapGameBean>) {
    // A game whose appId matches a pending game stays in the page even when it is installed or
    // downloading.
    val tapADList: List<Long> = gameListNeedDownloadWillShow.mapNotNull { it.tapAD?.appId }
    // 删除已安装的游戏
    val installGames = iGameDataServerV2.getLocalGameRepo().getGameIds()
    val installed = fetchResult.filter {
      installGames.contains(it.gameBean?.getPackageName())
    }.toMutableList()
    installed.removeAll { tapADList.contains(it.tapAD?.appId) }
    fetchResult.removeAll(installed)
    // 删除下载中的
    val downloading = fetchResult.filter {
      it.gameBean?.isDownloading() == true
    }.toMutableList()
    downloading.removeAll { tapADList.contains(it.tapAD?.appId) }
    fetchResult.removeAll(downloading)
    // 后续广告位展示
    gameListNeedDownloadNotShow.addAll(installed)
    gameListNeedDownloadNotShow.addAll(downloading)
  }

  // 获取需要下载的游戏
  private suspend fun getADListGame(): Flow<Result2<List<WrapGameBean>>> {
    if (!adListEnabled) {
      return flow { }
    }
    // Offset counts raw games, so after two pages of 10 the next request starts at 20 even if
    // filtering hid some.
    val offset = gameListADReport.size
    val taskId = AdSlot.TAP_AD_TASK.id
    val extraTaskAppIds = gameListADReport.mapNotNull { it.tapAD?.appId }
    // Successful pages are reordered by AdPriorityComparator, and failures pass through unchanged.
    val result = iTapADServer.getWrapADGameListWithApiResult(
      offset,
      spaceId = taskId,
      listSize = 10,
      filterAppIds = extraTaskAppIds
    ).map { when (it) { is Result2.Success -> Result2.Success(it.value.values.sortedWith(AdPriorityComparator())); is Result2.Failed -> it } }
    return result.onEach { adResult ->
      val games = adResult.data?.toMutableList() ?: return@onEach
      adListEnabled = games.isNotEmpty()
      // The raw page, as it was before filtering, is recorded, so offset and extraTaskAppIds also
      // count games that filterGames hides.
      val rawGames = games.toList()
      filterGames(games)
      // Must run before gameListADReport grows, because an empty gameListADReport is how the first
      // page is detected.
      insertFirstPendingGame(games)
      gameListADReport.addAll(rawGames)
      gameListLoaded.addAll(games)
      // Only the games left after filtering and insertion are reported.
      reportADList(games.mapNotNull { it.tapAD?.appId })
      adLoadCount++
    }
  }

  fun initTaskGame(activityType: ActivityType) {
    // The job is stored so that nextGame stays idle until the first game is published.
    _currentJob = viewModelScope.launch (Dispatchers.IO) {
      var errorCount = 0
      val data = iTapADTaskServer.findActivityData(activityType)
      // Activity times are given in seconds and converted to milliseconds: a startTime of 1500
      // gives 1_500_000. A missing start gives 0, and a missing end gives the current time.
      val startTime = (data?.startTime ?: 0L) * 1000
      val endTime = data?.endTime?.times(1000) ?: System.currentTimeMillis()

      iTapADServer.getTapAdStore().clearExpired(endTime)

      val recordServer = iTapADServer.getTapAdStore()
      if (recordServer != null) {
        // Stored games newer than startTime become pending, and each failed result counts as an
        // error.
        recordServer.getWrapADGameList(listSize = null, expired = startTime).collect { result ->
          val finishedGames = result.data
          if (result.isSuccess && finishedGames != null) {
            gameListNeedDownloadWillShow.addAll(finishedGames)
          } else {
            errorCount++
          }
        }
      }

      repeat(1) {
        getADListGame().collect { result ->
          if (!result.isSuccess) errorCount++
        }
      }

      // 列表为空时最多重试 3 次
      var retryCount = 3
      // Up to 3 more pages are tried while nothing is loaded; once a page is empty, these retries
      // fetch nothing.
      while (gameListLoaded.isEmpty() && retryCount > 0) {
        getADListGame().collect { result ->
          if (!result.isSuccess) errorCount++
        }
        retryCount--
      }

      if (gameListLoaded.isNotEmpty()) {
        notifyGameAfterFetchReviews(gameListLoaded.first())
        return@launch
      }
      // 列表为空时，将需要下载安装的游戏提前移到列表第一个位置
      if (gameListNeedDownloadNotShow.isNotEmpty()) {
        gameListLoaded.add(gameListNeedDownloadNotShow.removeFirst())
        reportADList(gameListLoaded.mapNotNull {
          it.tapAD?.appId
        })
        notifyGameAfterFetchReviews(gameListLoaded.first())
        return@launch
      }
      // When no game is available, any failed fetch posts Error; otherwise the state stays
      // Loading.
      if (errorCount > 0) {
        _currentGame.postValue(Resource.Error(null))
      } else {
        _currentGame.postValue(Resource.Loading(null))
      }
    }
    // 触发列表更新
    iTapADTaskServer.clearActivities()
  }

  fun nextGame() {
    if (_currentJob?.isActive == true) {
      return
    }
    val data = _currentGame.value?.data ?: return
    // 没有准备好展示的游戏
    if (gameListLoaded.isEmpty()) {
      return
    }
    // If the current game is not found, index is -1, and the step below shows the first game.
    val index = gameListLoaded.indexOfFirst { it.tapAD == data.tapAD }
    // 直接发送当前游戏
    _currentGame.postValue(Resource.Success(data))
    if (index != gameListLoaded.size - 1) {
      _currentJob = viewModelScope.launch(Dispatchers.IO) {
        notifyGameAfterFetchReviews(gameListLoaded[index + 1])
      }
      return
    }
    // 已经是最后一个应用
    if (adLoadCount >= 2) {
      // 已加载到最大次数，重新回到第一个
      _currentJob = viewModelScope.launch(Dispatchers.IO) {
        notifyGameAfterFetchReviews(gameListLoaded.first())
      }
      return
    }
    loadMoreADListGame()
  }

  // 加载更多广告游戏
  private fun loadMoreADListGame() {
    if (_currentJob?.isActive == true) {
      return
    }
    _currentJob = viewModelScope.launch(Dispatchers.IO) {
      getADListGame().collect {
        // This runs after onEach has appended the new page, so the game after the current one is
        // the first new game; an empty page yields nothing to post.
        val current = _currentGame.value?.data
        val index = gameListLoaded.indexOfFirst { game -> game.tapAD == current?.tapAD }
        gameListLoaded.getOrNull(index + 1)?.let { next ->
          launch { notifyGameAfterFetchReviews(next) }
        }
      }
    }
  }

  private var _currentJob: Job? = null

  internal fun readGameLiveData() = _currentGame

  // 游戏信息变化后，在广告位展示前，需要获取评论信息
  private suspend fun notifyGameAfterFetchReviews(wrapGameBean: WrapGameBean) {
    // A game without an app id requests reviews for an empty id and details for an empty list.
    val gameId: String? = wrapGameBean.tapAD?.appId?.toString()
    iGameReviewServer.request(gameId.orEmpty())
      .combine(iGameDetailServer.getTapAppInfos(listOfNotNull(gameId)), ReviewGameMerger(this, wrapGameBean)).collect()
  }

  /**
   * 上报广告应用列表
   */
  private fun reportADList(
    apps: List<Long>?,
  ) {
    // Nothing is sent for a null or empty list, and the report's emissions are discarded.
    if (apps.isNullOrEmpty()) return
    viewModelScope.launch {
      eventRepository.reportTapADApps(apps).collect{
      }
    }

  }


  private fun insertFirstPendingGame(gameList: MutableList<WrapGameBean>) {
    // Runs only on the first page: the first pending game moves to index 0, replacing any copy
    // with the same tapAD.
    if (gameListADReport.size == 0) {
      val firstGame = gameListNeedDownloadWillShow.firstOrNull() ?: return
      gameList.removeAll { it.tapAD == firstGame.tapAD }
      gameList.add(0, firstGame)
    }
  }
}
