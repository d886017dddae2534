// Stand-in for the Xiaomi ad SDK's com.xiaomi.ad.common.pojo.AdEvent, which no registry serves:
// an event of a banner, by type (0 shown, 1 clicked, 2 closed).
package com.xiaomi.ad.common.pojo;

public class AdEvent {

    public int mType;
}
