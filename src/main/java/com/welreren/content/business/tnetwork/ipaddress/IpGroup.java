/*
 * Rotates through one domain's IP list from a random starting position. getCurrentIp returns the
 * current address and marks it as the start of a round, and nextIp steps forward cyclically,
 * returning null when it would come back to that start.
 */
package com.welreren.content.business.tnetwork.ipaddress;

import java.util.List;
import java.util.Random;

public final class IpGroup {
    private List<String> mIpList;
    private int availableIndex = -1;// 当前可用ip的位置
    private int flagIndex = -1;// 当前一轮开始ip的位置

    IpGroup(List<String> list) {
        this.mIpList = list;

        if (mIpList != null && mIpList.size() > 0) {
            // With 3 IPs and a start of 1, nextIp returns index 2, then 0, then null; a null or
            // empty list leaves both indexes at -1, so both getters return null.
            availableIndex = new Random().nextInt(mIpList.size());
            flagIndex = availableIndex;
        }
    }

    /**
     * 获取当前可用ip
     */
    public String getCurrentIp() {
        if (availableIndex > -1) {
            flagIndex = availableIndex;
            return mIpList.get(availableIndex);
        }
        return null;
    }

    /**
     * 获取下一个可用ip
     */
    public String nextIp() {
        if (availableIndex > -1) {
            int index = (availableIndex + 1) % mIpList.size();
            if (index != flagIndex) {
                availableIndex = index;
                return mIpList.get(index);
            }
        }
        return null;
    }

    public List<String> getIps() {
        return mIpList;
    }
}
