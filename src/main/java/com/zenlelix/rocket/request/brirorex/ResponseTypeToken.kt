/*
 * Declares an internal, empty subclass of n_2 with its type argument fixed to u.
 */
package com.zenlelix.rocket.request.brirorex

import n.b.b.n_2
import o.u

internal class ResponseTypeToken : n_2<u>()
