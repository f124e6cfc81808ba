package com.norlaria.kotlin.data

/**
 * A value handed to observers in data.
 */
class Resource<out T>(val data: T)
