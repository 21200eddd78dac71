package com.zenlelix.rocket.commonlibrary.network

enum class HttpMethod {
    /**
     * BoosterClient.dispatch sends only GET as get; POST and DELETE use post.
     */
    GET, POST, DELETE
}
