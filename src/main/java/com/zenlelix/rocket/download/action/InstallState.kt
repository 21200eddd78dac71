package com.zenlelix.rocket.download.action

/**
 * Update availability is encoded as separate constants, not a separate flag.
 */
enum class InstallState {
    /** 没有安装 */
    NotInstalled,
    /** 可以进行更新 */
    Update,
    /** 已经安装 */
    Existed,
    /** 可以更新 */
    ExistedUpdate,
    /** 下载中 */
    Downloading,
    /** 等待被下载 */
    Pending,
    /** 暂停中 */
    Pause,
    /** 暂停但可以更新 **/
    PauseUpdate,
    /** 运行中 */
    Running,
    /** 卸载中 */
    UnInstalling
}
