/*
 * Wraps the SQLite file db_yy8000.db and its BOOKS table of audio lessons, each row keyed by
 * bookID with titles, mp3 size, download state, lyrics and audio name. open() must run first,
 * because every query and update goes through the SQLiteDatabase it stores, and close() shuts it
 * through the same helper. Read methods hand back live Cursors that the caller must close, except
 * isExistRecord, which closes its own. The helper creates no tables, so BOOKS must already exist
 * in the file when it is opened.
 */
package com.melvetor.forlisa2.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvetor.forlisa2.Business_Item1;

public class Business_DataBaseAdapter {
    /**
     * Column names, used both in SQL strings and as ContentValues keys.
     */
    public final String FIELD_BOOKID="bookID";                            //   数字编号
    public final String FIELD_TITLECN="titleCN";                       //	中文标题
    public final String FIELD_TITLE="title";                       //	标题
    public final String FIELD_MP3SIZE="mp3Size";
    public final String FIELD_MP3DOWNSTATE="mp3Downstate";
    public final String FIELD_LRC="lrc";
    public final String FIELD_SELECTSTATE="selectState";
    
    public final String FIELD_MP3NAME="audioname";

    private static final String DB_TABLE="BOOKS";
    private static final String DB_NAME="db_yy8000.db";
    private static final int DB_VERSION=1;

    private Context mContext=null;
    private DatabaseHelper mDatabaseHelper=null;
    private SQLiteDatabase mSQLiteDatabase = null;

    public Business_DataBaseAdapter(Context _context){
        mContext=_context;
    }

    /**
     * No where clause, so every row is marked with download state 1.
     */
    public void UpdateAllStateOK(){
		
		String mysql= "update BOOKS set "+ FIELD_MP3DOWNSTATE +"=1";
		mSQLiteDatabase.execSQL(mysql);
    	
    }
    
    /**
     * For indx 5 and state 0 this runs "update BOOKS set mp3Downstate=0 where bookID=5"; an id
     * with no row changes nothing.
     */
    public void UpdateDownState(int indx,int state){
   		
   		String mysql="update BOOKS set "+FIELD_MP3DOWNSTATE+"="+String.valueOf(state)+" where "+FIELD_BOOKID+"="+String.valueOf(indx);
   		mSQLiteDatabase.execSQL(mysql);
       	
       }
    
    /**
     * Only valid after open(), since mDatabaseHelper stays null until then.
     */
    public void close(){
        mDatabaseHelper.close();
    }

    public void execsql(String mysql){
        mSQLiteDatabase.execSQL(mysql);
    }

    //这是查询BOOKS表格的数据库数据  
    public Cursor fetchAllData() {
    String[] arrs= {FIELD_BOOKID,FIELD_TITLE,FIELD_TITLECN,FIELD_MP3SIZE,FIELD_MP3DOWNSTATE,FIELD_LRC,FIELD_MP3NAME};
        // Seven columns, rows sorted by bookID.
        return mSQLiteDatabase.query(DB_TABLE, arrs, null, null, null, null,
                FIELD_BOOKID);
    }

    // 读取指定记录
    public Cursor fetchData(long id) throws SQLException {
        // Distinct query for one id over only the id and two title columns; the cursor is moved to
        // its first row so the caller can read it directly, and an empty result leaves it with no
        // row.
        Cursor mCursor =mSQLiteDatabase.query(true, DB_TABLE,
        		
        		                                new String[] {FIELD_BOOKID, FIELD_TITLE,FIELD_TITLECN },
                                                FIELD_BOOKID+"="+id, null,null, null, null,
                                                null);
        if (mCursor != null)
            mCursor.moveToFirst();

        return mCursor;
    }
    
    public Cursor getDataFromNO(int id){
        String mysql="select * from BOOKS where bookno="+new Integer(id).toString();
        Cursor  thecur = mSQLiteDatabase.rawQuery(mysql, null);
        return thecur;
      }
    
    
    /**
     * With all false the SQL is "select * from books where mp3Downstate=0 order by bookid", so
     * only rows not yet marked downloaded come back; with all true every row does, in the same
     * order.
     */
    public Cursor getDataFromDownstate(boolean all){
    	String mysql;
        if (all)
    	mysql="select * from books";
        else
        mysql="select * from books where mp3Downstate=0";
        
        mysql=mysql+" order by bookid";
        
        Cursor  thecur = mSQLiteDatabase.rawQuery(mysql, null);
        return thecur;
      }
    // 插入记录
    public long insertData(Business_Item1 myitem) {
        ContentValues mContentValues = new ContentValues();

        mContentValues.put(FIELD_BOOKID, myitem.getBookID());
        mContentValues.put(FIELD_TITLECN, myitem.getTitleCN());
        mContentValues.put(FIELD_TITLE, myitem.getTitle());
        // Only the id and two titles are written, so the other columns take the table's defaults;
        // insert returns the new row id, or -1 if it fails.
        return mSQLiteDatabase.insert(DB_TABLE, FIELD_BOOKID, mContentValues);
    }
    

    //查询某条记录是否存在
    public boolean isExistRecord(Business_Item1 myitem){
		// The id is wrapped in double quotes, e.g. 7 becomes "7"; the cursor is closed once counted.
		String mysql="select * from BOOKS where bookID="+new String("\"").concat(new Integer(myitem.getBookID()).toString().concat("\""));
		Cursor  thecur = mSQLiteDatabase.rawQuery(mysql, null);
		int count = thecur.getCount();
		thecur.close();
		// Any count above zero, duplicates included, means the record exists.
		if(count==0)
		return false;
		else
		return true;
	}

    
    
    // 打开数据库，返回可写的SQLiteDatabase；若不能写，将抛出异常
    public void open() throws SQLException {

        // Each call builds a new helper and replaces the previous one and its database handle.
        mDatabaseHelper = new DatabaseHelper(mContext);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();

    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Opens db_yy8000.db at version 1 with the default cursor factory.
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
                              int _newVersion) {
            // Upgrading only calls the empty onCreate, so existing tables and rows are left as
            // they are.
            onCreate(_db);
        }
    }

    public Cursor QuerySomeData(int startindx,int endindx){
        String sql="";
        String msg[]={"",""};
        
        Cursor mCursor =mSQLiteDatabase.rawQuery(sql, (String [])msg);
        return mCursor;
        }
}
