package com.zenlelix.rocket.commonlibrary.network

enum class HttpMethod {
    /**
     * BoosterClient.dispatch sends GET as get, DELETE as delete and POST as post.
     */
    GET, POST, DELETE
}
