package app.main

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Main [MainCoroutineDispatcher] that also supports delayed execution through [Delay].
 */
public sealed class HandlerDispatcher: MainCoroutineDispatcher(), Delay
