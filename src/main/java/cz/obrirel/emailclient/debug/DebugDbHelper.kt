/*
 * Opens the app database named and versioned by an NDbSetup, with schema creation and upgrades
 * left as no-ops, and can run one probe query on debug_table whose cursor is closed and whose
 * errors are ignored.
 */
package cz.obrirel.emailclient.debug

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import cz.obrirel.emailclient.core.jni.db.NDbSetup

class DebugDbHelper constructor(context: Context, dbSetup: NDbSetup) : SQLiteOpenHelper(context, dbSetup.dbName, null, dbSetup.dbVersion) {

    fun runDebugQuery() {
        try {
            val db = readableDatabase

            db.query("debug_table", arrayOf("id"), "id = ?", arrayOf("1"), null, null, "id DESC").close()
        }
        catch (e: Exception) {

        }
    }

    override fun onCreate(database: SQLiteDatabase?) {
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
