// Stand-in for SmartSwipe (com.billy.android.swipe.consumer.SlidingConsumer), not served: the
// consumer of SmartSwipeRefresh.translateMode, which moves the content with the pull.
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

public class SlidingConsumer extends SwipeConsumer {
}
