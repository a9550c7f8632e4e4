/*
 * Result of a topic list request: a page of MashupTopicInfo entries with count and totalCount,
 * plus a separate hot list. generateTestData builds random sample data.
 */
package com.netease.service.protocol.meta;

import java.util.Random;

public class DynamicMashupListResult{
	
	private MashupTopicInfo[] list;
	
	private int count;
	
	private int totalCount;
	
	private MashupTopicInfo[] hotList;
	  
    public static DynamicMashupListResult generateTestData() {
        DynamicMashupListResult result = new DynamicMashupListResult();

        Random random = new Random();

        // 数量
        result.setCount(random.nextInt(10));
        int count = result.getCount();
        // count is 0..9 and totalCount is either count or count + 1.
        result.setTotalCount(count + random.nextInt(2));

        // The sample hot list always has 6 entries.
        result.setHotList(new MashupTopicInfo[6]);
        for (int i = 0; i < result.getHotList().length; ++i) {
            result.getHotList()[i] = MashupTopicInfo.generateTestData();
        }
        
        // list is sized from count, so its length equals count (e.g. count 4 gives 4 entries).
        result.setList(new MashupTopicInfo[result.getCount()]);
        for (int i = 0; i < result.getCount(); ++i) {
            result.getList()[i] = MashupTopicInfo.generateTestData();
        }

        return result;
    }

	public MashupTopicInfo[] getList() {
		return list;
	}

	public void setList(MashupTopicInfo[] list) {
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public MashupTopicInfo[] getHotList() {
		return hotList;
	}

	public void setHotList(MashupTopicInfo[] hotList) {
		this.hotList = hotList;
	}
}
