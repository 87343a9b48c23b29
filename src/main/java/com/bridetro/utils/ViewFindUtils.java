package com.bridetro.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewFindUtils {


    /**
     * 持有 v 来找到 targetId 下的 view。（此方法将会缓存已找到view）
     *
     * @param v        holder
     * @param targetId 目标view id
     * @param <T>      规定返回 存入 map<int,view> 保存
     * @return view
     */
    public static <T extends View> T hold(View v, int targetId) {
        // The cache map lives in the holder's tag, so the holder's tag must be unset or already
        // this map; any other tag object fails the cast.
        Map<Integer, View> viewCache = (Map<Integer, View>) v.getTag();
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
            v.setTag(viewCache);
        }
        View childView = viewCache.get(targetId);
        if (childView == null) {
            childView = v.findViewById(targetId);
            // A missing id caches null, so each later call for that id searches the tree again.
            viewCache.put(targetId, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T find(View v, int targetId) {
        return (T) v.findViewById(targetId);
    }
};
