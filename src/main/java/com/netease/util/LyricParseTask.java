/*
 * Parses a subtitle-style lyric file into Lyric entries on whatever thread runs it, appending them
 * to the list handed in by LyricLoader. It then pads the list and notifies the loader's listener.
 * Each timing line becomes one entry holding its start time in milliseconds, and the line right
 * after it supplies the words.
 */
package com.netease.util;

import com.netease.common.log.FileLog;
import com.netease.service.protocol.meta.Lyric;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;

class LyricParseTask implements Runnable
{
    final String filePath;
    /**
     * Appended to and never cleared, so entries already in the list stay ahead of the new ones.
     */
    final LinkedList<Lyric> lyrics;
    final LyricLoader outer;
    
    LyricParseTask(LyricLoader outer, String filePath, LinkedList<Lyric> lyrics)
    {
        this.outer = outer;
        this.filePath = filePath;
        this.lyrics = lyrics;
    }
    
    @Override
    public void run()
    {
        // With no path, nothing is padded and the listener is not called.
        if(filePath == null)
            return;

        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try{
            File file = new File(filePath);

            fis= new FileInputStream(file);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            String line;
            int count = 0;
            int timeLine = 0;
            Lyric lyric = null;
            while ((line = br.readLine()) != null)
            {
                // timing line: "hh:mm:ss,ms --> ..."
                if(line.startsWith("00"))
                {
                    // A line starting with "00" counts as timing only if it splits into exactly
                    // two parts around "-->".
                    String[] fragments = line.split("-->");
                    if(fragments.length == 2 )
                    {
                        String[] before = fragments[0].split(",");
                        String[] hhmmss = before[0].split(":");

                        String hour = "0";
                        String minute = "0";
                        String second = "0";
                        
                        if(hhmmss.length == 3)
                        {
                            hour = hhmmss[0];
                            minute = hhmmss[1];
                            second = hhmmss[2];
                        }
                        
                        // "00:01:02,500 --> ..." gives 0 + 60000 + 2000 + 500 = 62500 ms. If the
                        // part before the comma lacks three colon-separated fields, hour, minute
                        // and second stay 0.
                        long time = Long.valueOf(hour.trim()) * 60 * 60 * 1000 +
                                Long.valueOf(minute.trim()) * 60 * 1000 +
                                Long.valueOf(second.trim()) * 1000 + 
                                (before.length > 1 ? Long.valueOf(before[1].trim()) : 0L);
                        
                        lyric = new Lyric();
                        lyric.setStartTime(time);
                        
                        switch(count)
                        {
                        case 0:
                            lyric.setState(0);
                            lyric.setIsCurrent(true);
                            break;
                        case 1:
                            lyric.setState(1);
                            break;
                        case 2:
                            lyric.setState(2);
                            break;
                        default:
                            lyric.setState(2);
                            break;
                        }
                        lyrics.add(lyric);
                        // Remembers the timing line's position so the next line becomes its words;
                        // later lines up to the next timing line are ignored.
                        timeLine = count;
                    }
                }
                // the line right after a timing line holds its words
                if(count == timeLine + 1 && lyric != null)
                    lyric.setWords(line.toString());
                ++count;
            }
        }
        catch (IOException e)
        {
            FileLog.logException(e);
        }
        catch (NumberFormatException e)
        {
            // A malformed number stops parsing, but entries already added are kept.
            FileLog.logException(e);
        }
        finally
        {
            try
            {
                if (fis != null)
                    fis.close();
                if (isr != null)
                    isr.close();
                if (br != null)
                    br.close();
            }
            catch (IOException e)
            {
                FileLog.logException(e);
            }
            catch (NumberFormatException e)
            {
                FileLog.logException(e);
            }
        }
        
        // pad the list with empty entries
        for(int i = 0; i < 15; ++i)
        {
            Lyric lyric = new Lyric();
            lyric.setWords("");
            lyric.setIsNull(true);
            lyrics.add(lyric);
        }
        
        // The callback runs on the thread that ran this task.
        if (outer.listener != null)
        {
            outer.listener.onLyricLoaded();
        }
    }

}
