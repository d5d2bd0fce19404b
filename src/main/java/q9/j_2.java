/*
 * Static wrappers over kotlinx ChannelsKt: a cancels a consumed receive channel with a cause, and
 * b sends a value while blocking the caller.
 */
package q9;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;

public final class j_2 {
    public static final void a(ReceiveChannel<?> source, Throwable cause) {
        ChannelsKt.cancelConsumed(source, cause);
    }

    public static final <E> Object b(SendChannel<? super E> target, E value) {
        return ChannelsKt.trySendBlocking(target, value);
    }
}
