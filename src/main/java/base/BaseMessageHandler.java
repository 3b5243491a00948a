package base;

import algo.AlgoContext;

/**
 * Holds a listener and the context it is called on; subclasses turn each message into a call on
 * the listener.
 */
public abstract class BaseMessageHandler<L> {
    public final L listener;
    public final AlgoContext context;

    public BaseMessageHandler(L listener, AlgoContext context) {
        this.listener = listener;
        this.context = context;
    }

    public L getListener() {
        return listener;
    }

    public abstract void dispatch(int what, int arg1, int arg2, Object obj);
}
