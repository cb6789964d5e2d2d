package app.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

/**
 * Emits all values from the given [channel] and _consumes_ this channel.
 * Calling this function makes the channel inoperable and cancels it.
 */
public suspend fun <T> FlowCollector<T>.emitAllAndClose(channel: ReceiveChannel<T>) {
    emitAllImpl(channel, true)
}

// When [consume] is set, the channel is cancelled afterwards with the failure cause, if any.
private suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, consume: Boolean) {
    // Cancellation is checked before the first receive.
    ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            // receiveCatching tells a normal close, which ends quietly, from a close with a cause,
            // which is rethrown.
            val result = channel.receiveCatching()
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                return
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        // The failure is kept so cancelConsumed receives it. Normal completion cancels with null.
        cause = e
        throw e
    } finally {
        if (consume) {
            channel.cancelConsumed(cause)
        }
    }
}

// Wraps the channel in a flow that does not consume it.
public fun <T> ReceiveChannel<T>.toFlow(): Flow<T> = ChannelAsFlow(this, false)
