package app.main

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Main [MainCoroutineDispatcher] that also supports delayed execution through [Delay].
 */
@OptIn(InternalCoroutinesApi::class)
public sealed class HandlerDispatcher: MainCoroutineDispatcher(), Delay
