// Stand-in for the RongCloud IM SDK (io.rong.imkit.manager.IUnReadMessageObserver), which no registry serves.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    /** count: unread messages over the conversation types the observer was added with. */
    void onCountChanged(int count);
}
