package com.zenlelix.rocket.commonlibrary.bean

/**
 * The server's update_type code: [value] is what UpdateResp carries.
 */
enum class UpdateType(val value: Int) {
    NO_UPDATE(0),
    UPDATE(1),
    FORCE_UPDATE(2),
    GRAY_UPDATE(3)
}
