/*
 * Stores log URLs as rows of an SQLite table named event, each with an id and its insert time in
 * milliseconds, and returns the rows from the last five days. getInstance lazily creates one
 * shared manager. Each operation opens a database through JsEventDbHelper, works under the
 * instance lock and closes it again. Reading also purges rows past the five-day window, and
 * deleteLogById removes single rows.
 */
package com.lecloud.js.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lecloud.LeConstants;
import com.lecloud.js.event.db.JsEventDbHelper;
import com.lecloud.js.event.entity.JsLogEvent;

import java.util.ArrayList;
import java.util.List;

public class JsEventDBManager {
    private JsEventDbHelper dbHelper;
    private static JsEventDBManager instance;
    /**
     * Rows older than now minus this value are filtered out on read and deleted afterwards.
     */
    private static final long TIME_FLAG = 432000000L;       //event 保存5 天数据 。 5 * 24 * 60 * 60 * 1000
    private Object lock = new Object();

    public JsEventDBManager() {
        dbHelper = new JsEventDbHelper(LeConstants.getContext());
    }

    /**
     * Synchronised on the class, so concurrent first calls still create only one manager.
     */
    public static synchronized JsEventDBManager getInstance() {
        if(instance == null) {
            instance = new JsEventDBManager();
        }
        return instance;
    }

    /**
     * 获取数据库中的数据
     * @return 数据库中的数据
     */
    public List<JsLogEvent> getLocalEvents() {
        List<JsLogEvent> list = new ArrayList<JsLogEvent>();
        synchronized (lock) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = dbHelper.getReadableDatabase();
                // The cutoff is now minus TIME_FLAG: at now = 1,000,000,000,000 it is
                // 999,568,000,000, and only rows with a later time are returned.
                cursor = database.query("event", null,
                        "time > " +
                                (System.currentTimeMillis() - TIME_FLAG), null, null, null, null, null);

                // Errors while querying or reading are swallowed, so the caller gets the rows read
                // so far, possibly an empty list.
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    list.add(new JsLogEvent(id, url, time));
                }
            } catch (Exception e) {

            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {

                }

                try {
                    if (database != null) {
                        database.close();
                    }
                } catch (Exception e) {

                }
            }

            // Runs while lock is still held; Java monitors are reentrant, so the synchronized
            // block in deleteOldLog does not deadlock.
            deleteOldLog();
        }

        return  list;

    }

    /**
     *  删除以前的日志
     */
    private void deleteOldLog () {
        synchronized (lock) {
           if (dbHelper != null) {
               SQLiteDatabase db = null;
               try {
                   db = dbHelper.getWritableDatabase();
                   // Strictly less than the cutoff, so a row whose time equals it is neither
                   // returned nor deleted.
                   db.delete("event", "time < " +
                           (System.currentTimeMillis() - TIME_FLAG), null);
               } catch (Exception e){

               } finally {
                   if (db != null) {
                       db.close();
                   }
               }
           }
        }

    }

    public void deleteLogById(int id) {
        synchronized (lock) {
            if (dbHelper != null) {
                SQLiteDatabase db = null;
                try {

                    db = dbHelper.getWritableDatabase();
                    // The id is bound as a parameter; an id with no matching row deletes nothing.
                    db.delete("event", "id = ? ",  new String[]{String.valueOf(id)});

                } catch (Exception e){

                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }
    /**
     *  添加一条日志
     * @param url
     */
    public void addLog(String url) {
        synchronized (lock) {
            if (dbHelper != null) {
                SQLiteDatabase db = null;
                try {

                    db = dbHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("url", url);
                    // This timestamp is what the five-day filters in getLocalEvents and
                    // deleteOldLog compare against.
                    cv.put("time", System.currentTimeMillis());
                    db.insert("event", null, cv);

                } catch (Exception e){

                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }
}
