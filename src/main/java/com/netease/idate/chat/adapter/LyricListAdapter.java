/*
 * Lists lyric lines, coloring the current line with ct5 and the rest with ct4, or, when
 * colorByState is on, with a color picked by each line's state.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.protocol.meta.Lyric;

import java.util.LinkedList;

public class LyricListAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<Lyric> lyrics;
    private boolean colorByState;

    public LyricListAdapter(Context context) {
        this.context = context;
    }

    public void setLyrics(LinkedList<Lyric> lyrics) {
        this.lyrics = lyrics;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = bindView(position, convertView);
        return convertView;
    }

    private View bindView(int position, View convertView) {
        // Only reached with a list set, since getCount() returns 0 while lyrics is null.
        Lyric lyric = lyrics.get(position);
        LyricViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lyric, null, false);
            holder = new LyricViewHolder(this);
            holder.lyricText = (TextView) convertView.findViewById(R.id.item_lyric_txt);
            convertView.setTag(holder);
        } else {
            holder = (LyricViewHolder) convertView.getTag();
        }

        // The color is set on every bind because rows are reused and would otherwise keep an
        // earlier line's color.
        if (lyric.isCurrent()) {
            holder.lyricText.setTextColor(context.getResources().getColor(R.color.ct5));
        } else {
            holder.lyricText.setTextColor(context.getResources().getColor(R.color.ct4));
            if (colorByState) {
                // States other than 0, 1 and 2 keep the ct4 color set above.
                switch (lyric.getState()) {
                    case 0:
                        holder.lyricText.setTextColor(context.getResources().getColor(R.color.ct4));
                        break;
                    case 1:
                        holder.lyricText.setTextColor(context.getResources().getColor(R.color.lyric_level1));
                        break;
                    case 2:
                        holder.lyricText.setTextColor(context.getResources().getColor(R.color.lyric_level2));
                        break;
                }
            }

        }

        // Concatenation turns the words into a String for setText().
        holder.lyricText.setText(lyric.getWords() + "");

        return convertView;
    }

    public void setColorByState(boolean colorByState) {
        this.colorByState = colorByState;
    }

    @Override
    public int getCount() {
        return (lyrics != null) ? lyrics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A missing list or a position out of range gives null instead of throwing.
        return lyrics == null || position < 0
                || position >= lyrics.size() ? null : lyrics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows rather than lyrics.
        return position;
    }

}
