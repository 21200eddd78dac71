package com.zenlelix.rocket.request.brirorex

import org.kodein.type.TypeReference
import retrofit2.Retrofit

/**
 * Declares no members; it only supplies Retrofit as the type argument to TypeReference.
 */
internal class ResponseTypeToken : TypeReference<Retrofit>()
