/*
 * Pairs a Work value with an owner-thread slot, and toString shows the wrapped Work. The static
 * setOwner lets outside code set that owner, since setExclusiveOwnerThread is protected.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

// AbstractOwnableSynchronizer를 상속해 소유 스레드(owner)를 기록하는 Runnable; run()은 아무 일도 하지 않음
public final class OwnedTask extends AbstractOwnableSynchronizer implements Runnable {
    
    public final Work delegate;
    
    public OwnedTask(final Work delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final void run() {
    }
    
    @Override
    public final String toString() {
        return this.delegate.toString();
    }
    public static void setOwner(final OwnedTask ownedTask,
                                final Thread exclusiveOwnerThread) {
        ownedTask.setExclusiveOwnerThread(exclusiveOwnerThread);
    }
}
