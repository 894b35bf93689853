/*
 * Installs the bundled database on first run by copying the raw resource db_yy8000 into the
 * directory that ContextConstants reports, under the same file name the adapters open. An existing
 * file is never replaced, so the copy happens at most once per install. Any failure is logged and
 * the partial file removed, so the next call tries again.
 */
package com.melvetor.forlisa2.dbAdapter;

import android.content.Context;
import android.util.Log;

import com.melvetor.forlisa2.R;
import com.melvetor.utils.ContextConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CopyDatabase {

    private Context context;

    private final String DATABASE_FILENAME = "db_yy8000.db";
  // 存放数据库的目录  
  private final String DATABASE_PATH  ;

    public CopyDatabase(Context context) {
    	
    	// ContextConstants is set up with this context before its database path is read, and the
    	// path is then fixed for this object's life.
    	ContextConstants.createInstance(context);   	
    	DATABASE_PATH=ContextConstants.getDatabasePath();
    	
        this.context = context;
    }

    public void copyDatabase() {
        try {
            String outFileName = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File f = new File(DATABASE_PATH);
            if (!f.exists()) {
                // mkdir makes only the last directory level.
                f.mkdir();
            }

            // An installed file is kept even if the bundled resource differs.
            if (new File(outFileName).exists()) {
                return;
            }

            // try-with-resources closes both streams before the catch block runs, so the delete
            // there acts on a closed file.
            try (InputStream inputStream = context.getResources().openRawResource(
                    R.raw.db_yy8000); // 这里我把数据库文件放在了res/raw文件夹下
                 FileOutputStream fos = new FileOutputStream(outFileName)) {
                byte[] buf = new byte[8192];
                int len;
                // read returns -1 at end of stream; only len bytes of each 8192-byte chunk are
                // written.
                while ((len = inputStream.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
        	// A partly written file is deleted, so the next start copies again.
        	new File(DATABASE_PATH + "/" + DATABASE_FILENAME).delete();
        	Log.v("mytag", String.valueOf(e.getMessage()));
        }
    }
}
