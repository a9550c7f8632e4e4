/*
 * Pairs a list of UserTaskInfo with a long leftTime. The getters and setters store and return the
 * same list object, so a caller's changes to the returned list show up here.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;

public class UserTaskInfoList implements Protectable {

    private ArrayList<UserTaskInfo> userTaskList;
    private long leftTime;

    public ArrayList<UserTaskInfo> getUserTaskList(){
        return userTaskList;
    }

    public void setUserTaskList(ArrayList<UserTaskInfo> userTaskList){
        this.userTaskList = userTaskList;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }
}
