/*
 * Applies PiaInfoListener callbacks to the photo list reached through owner.adapter.holder.info,
 * keeping each photo's PiaInfo list in step and refreshing the holder. Adds are matched by
 * position and photo URL. Id updates and removals scan every photo and every entry in it. Null
 * PiaInfo lists are skipped during scans.
 */
package com.netease.engagement.chat;

import android.text.TextUtils;

import com.netease.service.protocol.meta.PiaInfo;

import java.util.ArrayList;
import java.util.List;

class PiaInfoSync implements PiaInfoListener{

    final PhotoClickListener owner;

    PiaInfoSync(PhotoClickListener photoClickListener){
        owner = photoClickListener;
    }

    @Override
    public void addPiaInfo(int position,String photoUrl,PiaInfo piaInfo){
        // The add happens only when the URL is non-empty, the position is below the list size, and
        // the photo at that position still has the same URL. A stale position is therefore dropped
        // without any effect.
        if(!TextUtils.isEmpty(photoUrl) && position<owner.adapter.holder.info.photoInfoList.size() && photoUrl.equals(owner.adapter.holder.info.photoInfoList.get(position).getPhotoUrl())){
            owner.adapter.holder.info.photoInfoList.get(position).getPiaInfoList().add(piaInfo);
            owner.adapter.holder.refresh();
            // refresh has already run. The holder's adapter is notified only if it is set.
            if (owner.adapter.holder.adapter != null) {
                owner.adapter.holder.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updatePiaInfoId(long oldId,long newId){
        for(int i=0 ; i<owner.adapter.holder.info.photoInfoList.size() ; i++){
            if(owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList()!=null){
                for(int j=0 ; j<owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().size() ; j++){
                    // Every match is renamed, so duplicate old ids all receive the new id.
                    if(owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().get(j).id==oldId){
                        owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().get(j).id = newId;
                    }
                }
            }
        }
    }

    @Override
    public void removePiaInfo(long id){
        for(int i=0 ; i<owner.adapter.holder.info.photoInfoList.size() ; i++){
            if(owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList()!=null){
                for(int j=0 ; j<owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().size() ; j++){
                    if(owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().get(j).id==id){
                        owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().remove(j);
                        // Stepping back after a removal makes the entry that shifted into index j
                        // get checked too. refresh runs once per removed entry.
                        j--;
                        owner.adapter.holder.refresh();
                    }
                }
            }
        }
    }

    @Override
    public void removePiaInfos(List<Long> ids){
        boolean reFlash = false;
        for(int i=0 ; i<owner.adapter.holder.info.photoInfoList.size() ; i++){
            // Matches are collected first and removed afterwards with removeAll, which avoids
            // index shifts while iterating. refresh runs once at the end, only if something was
            // removed.
            List<PiaInfo> remove = new ArrayList<PiaInfo>();
            if(owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList()!=null){
                for(int j=0 ; j<owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().size() ; j++){
                    // For example, ids [5, 9] removes entries 5 and 9 from every photo's list.
                    if(ids.contains(owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().get(j).id)){
                        remove.add(owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().get(j));
                    }
                }
                if(remove.size()>0){
                    reFlash = true;
                    owner.adapter.holder.info.photoInfoList.get(i).getPiaInfoList().removeAll(remove);
                }
            }
        }
        if(reFlash){
            owner.adapter.holder.refresh();
        }
    }
}
