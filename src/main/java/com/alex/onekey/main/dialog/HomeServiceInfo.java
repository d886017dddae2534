/*
 * Holds the list of contact platforms that DialogService renders; a null list leaves that dialog's
 * list without an adapter.
 */
package com.alex.onekey.main.dialog;

import java.util.List;

public class HomeServiceInfo {
    private List<ServiceListInfo> platformlist;

    public List<ServiceListInfo> getPlatformlist() {
        return platformlist;
    }

    public void setPlatformlist(List<ServiceListInfo> platformlist) {
        this.platformlist = platformlist;
    }
}
