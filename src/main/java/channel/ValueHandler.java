/*
 * The channel calls this once per message and passes the reply to answer through.
 */
package channel;

import reply.ResultCallback;

/**
 * A handler that the host's message channel calls with a message and the reply to answer through.
 */
public interface ValueHandler {
    void invoke(Object message, ResultCallback resultCallback);
}
