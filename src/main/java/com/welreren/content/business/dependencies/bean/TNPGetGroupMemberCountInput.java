/*
 * Request holder that pairs a list of feedIds with a status string. Both are null until set, and
 * the list is kept as the same reference the caller passed.
 */
package com.welreren.content.business.dependencies.bean;

import java.util.List;

/**
 * 获取社区成员数: 社区feedId列表, status为"2"时取申请数
 */
public class TNPGetGroupMemberCountInput {

    private List<String> list;

    private String status;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
