package com.zenlelix.rocket.moudle.mygame

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import n.b.b.n_2

// Generic type token for ActivityRouter
class ServiceDefinition : n_2<ActivityRouter>()
