/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.zenlelix.rocket.commonlibrary.bean.converter

class ConverterHolder()
