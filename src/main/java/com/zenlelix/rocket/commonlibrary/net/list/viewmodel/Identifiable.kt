/*
 * Lets a list item report whether another item stands for the same entry.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

interface Identifiable {

    fun isSameItem(other: Identifiable): Boolean
}
