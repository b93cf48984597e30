/*
 * Reorders feed and forum lists for display by their pinyin. getSortMembers groups TNPFeed items
 * by the lower-cased first character of the title pinyin and sorts those keys. It then moves any
 * keys that sort before "a" to the end and emits the feeds key by key, keeping input order within
 * each group. getForumSortMembers splits MyForum items into those whose pinyin is only ASCII
 * letters and the rest, keeping relative order, and puts the letter group first.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SortForPinYinUtils {

    public static List<TNPFeed> getSortMembers(List<TNPFeed> mdates){
        if(mdates==null||mdates.size()<=1){//不够两个就不用排了
            return mdates;
        }
        List<String> pinYinS = new ArrayList<String>();
        for(TNPFeed m : mdates){
            // Each feed's title pinyin must be non-null and non-empty, or substring throws.
            pinYinS.add(m.getTitlePinYin().substring(0,1).toLowerCase());
        }
        Set<String> pinYinSet=new HashSet<>();
        List<String> pinYinArr = new ArrayList<String>();
        List<String> pinList = new ArrayList<String>();
        for(String py : pinYinS){
            // Set.add returns false for a repeat, so pinYinArr holds each first character once, in
            // first-seen order.
            if(pinYinSet.add(py)){
                pinYinArr.add(py);
            }
        }
        if(pinYinArr.size()>0){//字母排序
            Collections.sort(pinYinArr);
        }
        //将字母排在其他字符前面
        if(pinYinArr.indexOf("a")>-1){
            List<String> chinesePin = new ArrayList<String>();
            for(String s : pinYinArr){
                if(TextUtils.equals(s,"a")){
                    break;
                }
                chinesePin.add(s);
            }
            // Example: sorted keys [1, a, c, 中] give pinList [a, c, 中, 1]. Keys that sort after
            // the letters stay after them, and the move only happens when "a" is among the keys.
            pinList.addAll(pinYinArr.subList(pinYinArr.indexOf("a"),pinYinArr.size()));
            pinList.addAll(chinesePin);//将排在"a"之前的字符放到字母后面
        }else{
            pinList.addAll(pinYinArr);
        }
        List<TNPFeed> pinYinData = new ArrayList<TNPFeed>();
        for(String py : pinList){
            for(TNPFeed m : mdates){
                // Each feed's first character matches exactly one key in pinList, so every feed
                // appears once in the result.
                if(TextUtils.equals(py, m.getTitlePinYin().substring(0, 1).toLowerCase())){
                    pinYinData.add(m);
                }
            }
        }
        return pinYinData;
    }

    public static List<MyForum> getForumSortMembers(List<MyForum> mdates){
        if(mdates != null && mdates.size() > 0){
            List<MyForum> pinYinData = new ArrayList<MyForum>();
            List<MyForum> pinYinData2 = new ArrayList<MyForum>();
            for(MyForum m : mdates){
                if(m==null){
                    continue;
                }
                // Example: pinyin "beijing" goes to the first group, while null, empty or "北京" go
                // to the second; null entries themselves are skipped.
                if(!TextUtils.isEmpty(m.getPinYin()) && m.getPinYin().matches("^[A-Za-z]+$")) {
                    pinYinData.add(m);
                }else{
                    pinYinData2.add(m);
                }
            }
            if (pinYinData.size() > 0) {
                if(pinYinData2.size() > 0){
                    pinYinData.addAll(pinYinData2);
                }
                return pinYinData;
            }else{
                // With no letter-only pinyin the input list itself is returned, null entries
                // included.
                return mdates;
            }
        }
        return mdates;
    }
}
