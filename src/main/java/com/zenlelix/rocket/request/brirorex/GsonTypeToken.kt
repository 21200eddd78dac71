/*
 * Declares an internal, empty subclass of n_2 with its type argument fixed to Gson.
 */
package com.zenlelix.rocket.request.brirorex

import com.google.gson.Gson
import n.b.b.n_2

internal class GsonTypeToken : n_2<Gson>()
