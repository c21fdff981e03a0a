/*
 * Keeps a local table of downloaded files keyed by file path, storing a name and a source URL for
 * each. Callers add, read, update or delete single records by path, or list them all. The returned
 * cursors are left for the caller to close.
 */
package cn.dorrivio.vod.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownRecordHelper extends SQLiteOpenHelper{

    private static final  int VERSION=1;

    public DownRecordHelper(Context context) {
        super(context,"down_record",null,VERSION);
    }

    public  Cursor getRecordById(String id){
        SQLiteDatabase db =getWritableDatabase();
        return db.query("down_record",null,"id = ?",new String[]{id},null,null,"id");
    }

    public void addRecord(String filepath,String  filename,String target){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",filepath);
        contentValues.put("name",filename);
        contentValues.put("url",target);
        // A path that is already recorded makes this insert fail and return -1; updateRecord is
        // the way to change an existing entry.
        db.insert("down_record",null,contentValues);
    }

    /**
     * Returns the number of rows changed, which is 0 when no record has this path, so callers can
     * fall back to addRecord.
     */
    public int updateRecord(String filepath,String  filename,String target){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name",filename);
        contentValues.put("url",target);
        return db.update("down_record",contentValues,"id = ?",new String[]{filepath});
    }
    public Cursor getAllRecords(){
        SQLiteDatabase db = getWritableDatabase();
        // Sorts by path text in descending order, so "/d/b.mp4" comes before "/d/a.mp4".
        return db.query("down_record",null,null,null,null,null,"id desc");
    }


    public  void deleteRecord(String id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete("down_record","id = ?",new String[]{id});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    db.execSQL("create table if not exists down_record(id varchar primary key, name varchar, url varchar) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
