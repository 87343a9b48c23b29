/*
 * Turns a map of definition ids to names into a list of PlayDefination entries. Levels are
 * numbered upward from 251 in the map's iteration order.
 */
package com.letv.controller.model;

import com.lecloud.leutils.LeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 清晰度实体类
 */
public class PlayDefination implements Serializable {

    private static final String TAG = "PlayDefination";

    private static final long serialVersionUID = 8516275753563294847L;

    
   /**
    * 清晰度id
    */
    public String id;
    
    /**
     * 清晰度级别，从251起依次递增
     */
    public int level;
    
    /**
     * 清晰度名字
     */
    public String name;
    
    
    public static ArrayList<PlayDefination> coverDefination(Map<String, String> defination){
        ArrayList<PlayDefination> dfs = new ArrayList<PlayDefination>();
        PlayDefination df=null;
        // The first entry gets level 251 and each later one is one higher, so a map of three
        // entries yields 251, 252 and 253. The order follows the map's own iterator and therefore
        // depends on the Map implementation passed in. An empty map gives an empty list.
        int i =251;
        for(Iterator<Map.Entry<String, String>> iterator = defination.entrySet().iterator();iterator.hasNext();){
            df = new PlayDefination();
            Map.Entry<String, String> next = iterator.next();
            df.id = next.getKey();
            df.name = next.getValue();
            df.level=i;
            i+=1;
            LeLog.d(TAG, "id:"+df.id+",name:"+df.name+",level:"+df.level);
            dfs.add(df);
           
        }
        return dfs;
    }
}
