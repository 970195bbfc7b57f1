/*
 * Base for dispatchers, which take a block and its context through dispatch.
 */
package unnamed;

/**
 * Runs blocks somewhere else; a dispatcher is itself a context that it can hand on.
 */
public abstract class BaseDispatcher implements CoroutineContext {

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
