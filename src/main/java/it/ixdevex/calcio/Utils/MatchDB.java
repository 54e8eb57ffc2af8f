/*
 * Keeps match subscriptions as optaMatchId rows in a local SQLite table named match, at schema
 * version 1, and answers whether a given id is stored. The constructor opens a writable database
 * through the inner helper, which creates the table on first open. Every other method uses that
 * one connection, so close must come last.
 */
package it.ixdevex.calcio.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.ixdevex.calcio.Bean.provisioning.PushNotificationSubscription;

import java.util.LinkedList;
import java.util.List;

public class MatchDB {
    private SQLiteDatabase database;

    public MatchDB(Context context) {
        MatchDbHelper helper = new MatchDbHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Creates the match table when the database file is first created; onUpgrade does nothing, so
     * the schema stays as first created.
     */
    class MatchDbHelper extends SQLiteOpenHelper {
        public MatchDbHelper(Context context) {
            super(context, "Match", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String matchTable = "create table match ("
                    + "id text primary key, "
                    + "optaMatchId text);";

            db.execSQL(matchTable);


        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    public void close() {
        database.close();
    }

    /**
     * Inserts a row with only optaMatchId set, leaving the id column unset.
     */
    public void setMatch(String matchId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("optaMatchId", matchId);
        database.insert("match", null, contentValues);
    }

    /**
     * Deletes every row whose optaMatchId equals matchId.
     */
    public void deleteMatch(String matchId) {
        database.delete("match", "optaMatchId" + " =?", new String[]{matchId});
    }

    /**
     * Deletes all rows, clearing every stored subscription.
     */
    public void delete() {
        database.delete("match", null, null);
    }

    /**
     * A null id returns false without a query; otherwise any matching row counts as subscribed.
     */
    public boolean isSubscribed(String matchId) {
        if (matchId == null)
            return false;

        Cursor c = database.query(
                "match",
                null,
                "optaMatchId" + "=?",
                new String[]{matchId},
                null,
                null,
                null);

        boolean subscribed = c.getCount() > 0;
        c.close();
        return subscribed;

    }

    /**
     * Turns every row into a new PushNotificationSubscription with only optaMatchId set; an empty
     * table gives an empty list.
     */
    public List<PushNotificationSubscription> getMatches() {
        Cursor c = database.query(
                "match",
                null,
                null,
                null,
                null,
                null,
                null);

        List<PushNotificationSubscription> matchs = new LinkedList<>();
        while (c != null && c.moveToNext()) {
            PushNotificationSubscription notification = new PushNotificationSubscription();
            notification.setOptaMatchId(c.getString(c.getColumnIndexOrThrow("optaMatchId")));

            matchs.add(notification);
        }

        if (c != null)
            c.close();
        return matchs;
    }
}
