/*
 * Opens the local SQLite database that holds one settings row and a history_url table. Settings
 * live in a single row with id "1". saveSettings replaces that row wholesale only when the
 * incoming update_time differs from the stored one, and getSettings reads it back. History rows
 * are keyed by an id string and are added, read and deleted one at a time. The query methods
 * return open cursors that the caller must close.
 */
package cn.dorrivio.vod.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION=1;
    private static final String TB_NAME="settings";
    private static final String HISTORY_TABLE = "history_url";

    public DatabaseHelper( Context context) {
        // onCreate builds both tables the first time this database file is opened at schema
        // version 1.
        super(context,"xiaozhan_video",null,VERSION);
    }

    public Cursor getSettings(){
        SQLiteDatabase db = getWritableDatabase();
        // Returns at most one row, because id is the primary key and saveSettings only ever writes
        // id "1". An empty cursor means settings were never saved.
        return db.query(TB_NAME,new String[]{"*"},"id = ?",
                new String[]{"1"},null,null,"id");
    }

    public Cursor getHistoryUrls(){
        SQLiteDatabase db = getWritableDatabase();
        return db.query(HISTORY_TABLE,null,null,
                 null,null,null,"id");
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text, and the map given to saveSettings must use these column names as
        // keys. key is backquoted because it is an SQL keyword.
        db.execSQL("create table if not exists " +TB_NAME +" (" +
                "id varchar primary key," +
                " site_url varchar," +
                " shop_url varchar," +
                " version varchar," +
                " update_time varchar," +
                " `key` varchar," +
                " update_title varchar," +
                " update_content varchar," +
                " force_update varchar," +
                " new_lanzou_app_url varchar," +
                " new_apk_url varchar," +
                " new_ali_app_url varchar," +
                " dialog_title varchar," +
                " dialog_content varchar," +
                " dialog_url varchar," +
                " start_ad varchar," +
                " appid varchar," +
                " space_id_splash varchar," +
                " space_id_native_type_1 varchar," +
                " use_online_ad varchar," +
                " space_id_native_type_4 varchar," +
                " space_id_native_type_5 varchar," +
                " space_id_banner varchar," +
                " space_id_interstitial varchar," +
                " space_id_rewardedvideo varchar," +
                " space_id_fullscreenvideo varchar," +
                " space_id_nativenotification varchar," +
                " space_id_nativefloat varchar," +
                " ext1 varchar," +
                " ext2 varchar," +
                " ext3 varchar," +
                "show_feedback varchar," +
                "show_fxq varchar," +
                "device_report_url varchar," +
                "syn_img varchar," +
                "pay_domain varchar," +
                "app_list text," +
                "fxq_list varchar," +
                "upload_img_url varchar" +
                ")");
        db.execSQL("create table if not exists " + HISTORY_TABLE + " (" +
                "id varchar primary key, name varchar, url varchar, yxbz varchar)");

    }


    public Cursor getHistoryById(String  id){
        SQLiteDatabase db =getWritableDatabase();
        return db.query(HISTORY_TABLE,null,"id = ?",new String[]{id},null,null,"id");
    }


    public void saveSettings(Map<String, String> map){
        SQLiteDatabase db =getWritableDatabase();
        Cursor cursor  = db.query(TB_NAME,new String[]{"update_time"},"id = ?",
                new String[]{"1"},null,null,"id");
       // Starts empty, so with no stored row any non-empty incoming update_time counts as new.
       String oldUpdateTime= "";
       int count =  cursor.getCount();
       if(count!=0){
           while (cursor.moveToNext()){
               oldUpdateTime = cursor.getString(cursor.getColumnIndex("update_time"));

           }
       }
       cursor.close();
       // The map must hold update_time, since a missing key gives null and the equals call throws.
       // Example: stored "A" and incoming "B" rewrites the row, while incoming "A" writes nothing.
       if(!map.get("update_time").equals(oldUpdateTime)){
           db.beginTransaction();
           try{
               ContentValues contentValues = new ContentValues();
               contentValues.put("id","1");
               for(Map.Entry<String,String> entry: map.entrySet()){
                   contentValues.put(entry.getKey(),entry.getValue());
               }
               // Delete then insert inside one transaction replaces the whole row, so columns
               // absent from the map become null instead of keeping old values. endTransaction
               // rolls back if anything throws before setTransactionSuccessful.
               db.delete(TB_NAME,"id = ?",new String[]{"1"});
               db.insert(TB_NAME,null,contentValues);
               db.setTransactionSuccessful();
           }finally {
               db.endTransaction();
           }
       }
    }



    public void addHistory(String id, String name, String url, String yxbz){
        SQLiteDatabase db =getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("name",name);
        contentValues.put("url",url);
        contentValues.put("yxbz",yxbz);
        // With id as primary key, inserting an id that already exists fails and insert returns -1,
        // leaving the old row untouched.
        db.insert(HISTORY_TABLE,null,contentValues);
    }

    public void deleteHistory(String id){
        SQLiteDatabase db =getWritableDatabase();
        db.delete(HISTORY_TABLE,"id = ?",new String[]{id});

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
