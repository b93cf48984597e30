/*
 * Returns one page of group members as TNPGroupCardOutput entries together with a member count.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 成员列表
 */
public class TNPGroupCardListOutput implements Serializable {

    private List<TNPGroupCardOutput> list;
    /**
     * Set separately from the list, so it need not equal list.size(); as an int it reads 0 when
     * unset.
     */
    private int groupMemberCount;

    public List<TNPGroupCardOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupCardOutput> list) {
        this.list = list;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }
}
