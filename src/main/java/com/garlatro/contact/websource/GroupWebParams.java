/*
 * Group of members picked in a web source and handed to the contact picker; the member list is
 * kept as given, not copied.
 */
package com.garlatro.contact.websource;

import java.util.List;

/**
 * 网页来源选好的一组成员, 通过RxBus交给选联系人的页面
 */
public class GroupWebParams {

    private List<Member> members;

    public GroupWebParams(List<Member> members) {
        this.members = members;
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * One picked member: a temail, a display name and a myTemail value, all set once in the
     * constructor and read-only afterwards.
     */
    public static class Member {
        private String temail;
        private String name;
        private String myTemail;

        public Member(String temail, String name, String myTemail) {
            this.temail = temail;
            this.name = name;
            this.myTemail = myTemail;
        }

        public String getTemail() {
            return temail;
        }

        public String getName() {
            return name;
        }

        public String getMyTemail() {
            return myTemail;
        }
    }
}
