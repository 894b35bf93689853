/*
 * Reads and writes the full lesson texts in the BOOKS table of db_yy8000.db, the same table and
 * file as the download-state adapter, but with English, Chinese and combined text columns. open()
 * must run before any other call, since each one uses the database handle it stores.
 * getItemDataFormDb turns one row into a Business_Item2, while the fetch methods return raw
 * Cursors the caller must close. The helper creates no tables, so the schema has to be present in
 * the file already.
 */
package com.melvetor.forlisa2.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvetor.forlisa2.Business_Item2;

public class sentence_DataBaseAdapter {
    /**
     * Column names shared by SQL strings, query projections and ContentValues keys.
     */
    public final String FIELD_BOOKID="bookID";                            //   数字编号
    public final String FIELD_TITLECN="titleCN";                       //	中文标题
    public final String FIELD_TITLE="title";                       //	标题
    public final String FIELD_TEXTEN="textEN";                        //	英文内容
    public final String FIELD_TEXTCN="textCN";                        //	中文内容
    public final String FIELD_TEXTALL="textAll";                        //	全部内容
    public final String FIELD_AUDIONAME="audioname";                        //	音频文件名

    private static final String DB_TABLE="BOOKS";
    private static final String DB_NAME="db_yy8000.db";
    private static final int DB_VERSION=1;

    private Context mContext=null;
    private DatabaseHelper mDatabaseHelper=null;
    private SQLiteDatabase mSQLiteDatabase = null;

    public sentence_DataBaseAdapter(Context _context){
        mContext=_context;
    }



    public void close(){
        mDatabaseHelper.close();
    }



    //这是查询BOOKS表格的数据库数据  
    public Cursor fetchAllData() {
    String[] arrs= {FIELD_BOOKID,FIELD_TITLE,FIELD_TITLECN,FIELD_TEXTEN,FIELD_TEXTCN,FIELD_AUDIONAME};
        // No sort order is given, so rows come back in whatever order SQLite yields.
        return mSQLiteDatabase.query(DB_TABLE, arrs, null, null, null, null,
                null);
    }


    //加载某个文字内容
	public Business_Item2 getItemDataFormDb(int id){
		
		Business_Item2 mybook=null;
		// For id 12 this is "select * from BOOKS where bookId=12"; only the first matching row is
		// read.
		String mysql="select * from "+DB_TABLE+" where bookId="+new Integer(id).toString();
		Cursor  thecur = mSQLiteDatabase.rawQuery(mysql, null);
		thecur.moveToFirst();
		mybook=new Business_Item2();
		mybook.setBookID(thecur.getInt(thecur.getColumnIndex(FIELD_BOOKID)));
		mybook.setTitle(thecur.getString(thecur.getColumnIndex(FIELD_TITLE)));
		mybook.setTitleCN(thecur.getString(thecur.getColumnIndex(FIELD_TITLECN)));
		// replaceAll takes a regex, but "<p>" has no special characters, so each literal tag
		// becomes a newline, e.g. "Hi<p>Bye" gives "Hi\nBye".
		mybook.setTextEN(thecur.getString(thecur.getColumnIndex(FIELD_TEXTEN)).replaceAll("<p>", "\n"));
		mybook.setTextCN(thecur.getString(thecur.getColumnIndex(FIELD_TEXTCN)).replaceAll("<p>","\n"));
		
		// Unlike the two text columns above, textAll is stored without converting "<p>".
		mybook.setTextAll(thecur.getString(thecur.getColumnIndex(FIELD_TEXTALL)));
		mybook.setAudioname(thecur.getString(thecur.getColumnIndex(FIELD_AUDIONAME)));
		// The cursor is closed here, so the caller receives only the filled item.
		thecur.close();
		return mybook;
	}
    
    
    // 读取指定记录
    public Cursor fetchData(long id) throws SQLException {
    // Six columns, leaving out textAll.
    String[] arrs= {FIELD_BOOKID,FIELD_TITLE,FIELD_TITLECN,FIELD_TEXTEN,FIELD_TEXTCN,FIELD_AUDIONAME};
        // Distinct query for one id, moved to its first row before being returned; with no match
        // the cursor has no row.
        Cursor mCursor =mSQLiteDatabase.query(true, DB_TABLE,
        		
        		                                arrs,FIELD_BOOKID+"="+id, null,null, null, null,
                                                null);
        if (mCursor != null)
            mCursor.moveToFirst();

        return mCursor;
    }

    
    
    // 插入记录
    public long insertData(Business_Item2 myitem) {
        ContentValues mContentValues = new ContentValues();

        // Six fields are written; textAll is not, so it takes the table's default.
        mContentValues.put(FIELD_BOOKID, myitem.getBookID());
        mContentValues.put(FIELD_TITLECN, myitem.getTitleCN());
        mContentValues.put(FIELD_TITLE, myitem.getTitle());
        mContentValues.put(FIELD_TEXTCN, myitem.getTextCN());
        mContentValues.put(FIELD_TEXTEN, myitem.getTextEN());
        mContentValues.put(FIELD_AUDIONAME, myitem.getAudioname());
        // Returns the new row id, or -1 if the insert fails.
        return mSQLiteDatabase.insert(DB_TABLE, FIELD_BOOKID, mContentValues);
    }
    

    //查询某条记录是否存在

	public boolean isExistRecord(Business_Item2 myitem){
		// The id is quoted, e.g. 7 gives bookID="7"; the cursor is closed once the count is
		// read.
		String mysql="select * from "+DB_TABLE+" where "+FIELD_BOOKID+"="+new String("\"").concat(new Integer(myitem.getBookID()).toString().concat("\""));
		Cursor  thecur = mSQLiteDatabase.rawQuery(mysql, null);
		int count = thecur.getCount();
		thecur.close();
		// A count of one or more, duplicates included, means the record exists.
		if(count==0)
		return false;
		else
		return true;
	}


    
    
    // 打开数据库，返回可写的SQLiteDatabase；若不能写，将抛出异常
    public void open() throws SQLException {

        // Replaces any earlier helper and handle with new ones.
        mDatabaseHelper = new DatabaseHelper(mContext);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();

    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
                              int _newVersion) {
            // On a version change only a table named notes is dropped; BOOKS is left untouched and
            // the empty onCreate adds nothing.
            _db.execSQL("DROP TABLE IF EXISTS notes");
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
