// Stand-in for SmartSwipe (com.billy.android.swipe.consumer.DrawerConsumer), not served: the
// consumer of SmartSwipeRefresh.drawerMode. Without a drawer header to show, it moves the content
// with the pull like SlidingConsumer.
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

public class DrawerConsumer extends SwipeConsumer {
}
