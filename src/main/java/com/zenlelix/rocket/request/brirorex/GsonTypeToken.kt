package com.zenlelix.rocket.request.brirorex

import com.google.gson.Gson
import org.kodein.type.TypeReference

/**
 * Declares no members; it only supplies Gson as the type argument to TypeReference.
 */
internal class GsonTypeToken : TypeReference<Gson>()
