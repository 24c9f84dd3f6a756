/*
 * Supplies the greenDAO open helper for the app database, passing the context, database name and
 * cursor factory unchanged to DaoMaster.OpenHelper.
 */
package nea.com.myttvshow.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // 数据库升级时不做任何处理
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {

    }
}
