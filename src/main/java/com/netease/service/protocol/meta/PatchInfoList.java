/*
 * Wraps an ArrayList of PatchInfo entries behind a getter and setter; the no-argument constructor
 * leaves the list null until setList is called.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;

public class PatchInfoList implements Protectable
{
    private ArrayList<PatchInfo> list;

    public PatchInfoList()
    {
        super();
    }

    public ArrayList<PatchInfo> getList()
    {
        return list;
    }

    public void setList(ArrayList<PatchInfo> list)
    {
        this.list = list;
    }
}
