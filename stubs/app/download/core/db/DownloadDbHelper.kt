// Stand-in for the download SDK's app.download.core.db.DownloadDbHelper (the maker's SDK, not
// served): the SQLite file that keeps the engine's task groups, one row each, by identifier and
// group (package), as JSON.
package app.download.core.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DownloadDbHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download_task (identifier TEXT PRIMARY KEY, grp TEXT, data TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
