/*
 * Rotates through one domain's list of server addresses, starting at a random entry.
 */
package com.syvero.network.common;

import java.util.List;
import java.util.Random;

public class IPGroup {
    private List<String> mIpList;
    private int availableIndex = -1;
    private int flagIndex = -1;

    public IPGroup(List<String> ipList) {
        mIpList = ipList;
        if (mIpList != null && mIpList.size() > 0) {
            Random ran = new Random();
            availableIndex = ran.nextInt(mIpList.size());
            flagIndex = availableIndex;
        }
    }

    /**
     * Also marks the returned index as the start of a new pass for nextIp.
     */
    public String getCurrentIp() {
        if (availableIndex > -1) {
            flagIndex = availableIndex;
            return mIpList.get(availableIndex);
        }
        return null;
    }

    /**
     * Example: with 3 addresses and a marked start of 1, calls give index 2, then 0, then null,
     * since the next step would reach the start again. An empty or null list always gives null.
     */
    public String nextIp() {
        if (availableIndex > -1) {
            int value = (availableIndex + 1) % mIpList.size();
            if (value != flagIndex) {
                availableIndex = value;
                return mIpList.get(availableIndex);
            }
        }
        return null;
    }

    public List<String> getIps() {
        return mIpList;
    }
}
