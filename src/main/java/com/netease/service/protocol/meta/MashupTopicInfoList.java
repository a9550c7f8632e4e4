/*
 * Holds an ArrayList of MashupTopicInfo entries behind a getter and setter. The list is returned
 * by reference and stays null until set.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

public class MashupTopicInfoList {

    private ArrayList<MashupTopicInfo> list;

    public ArrayList<MashupTopicInfo> getList() {
        return list;
    }

    public void setList(ArrayList<MashupTopicInfo> list) {
        this.list = list;
    }
}
