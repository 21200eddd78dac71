package com.zenlelix.rocket.stasticslog.policy

/**
 * 上传策略
 *
 */
enum class UploadPolicy {
    /**
     * 所有埋点命令都直接上传
     */
    All,

    /**
     * 只对可选择的埋点进行上传
     */
    Normal,

    /**
     * 不直接上传
     */
    None
}
