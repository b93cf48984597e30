package com.syvero.network.tooncloud.response;

import java.util.List;

/**
 * A storage token for one domain; endDateTime is in epoch milliseconds. The top-level token is
 * for the upload domain and tokenList holds those of other domains.
 */
public class TokenOutPut {
    public String domain;
    public String stoken;
    public long endDateTime;
    public List<TokenOutPut> tokenList;
}
