/*
 * Stores favourite wallpaper names in one SQLite table of auto-assigned integer ids and image-name
 * text. Adding, listing, looking up by name and removing by name each get the writable database
 * from the helper; adding and removing close it afterwards. Names are not unique, so one image can
 * be saved twice, a lookup returns every matching row, and a removal deletes all of them. The
 * nested DatabaseManager singleton keeps one writable database open between init and
 * closeDatabase.
 */
package com.belberen.ryukwallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belberen.ryukwallpaper.model.ItemWallpaperFavourite;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which discards every saved
     * favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favourite_wallpaper";
    private static final String TABLE_NAME = "tbl_favorite_wallpaper";
    private static final String KEY_ID = "id";
    private static final String KEY_IMAGE_URL = "imageName";

    public WallpaperDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An id declared INTEGER PRIMARY KEY is SQLite's rowid, so a row inserted without an id is
        // given one. Columns come in the order id then imageName, and the readers below index them
        // that way.
        String CREATE_FAVORITE_WALLPAPER_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"+ KEY_IMAGE_URL + " TEXT"+ ")";
        db.execSQL(CREATE_FAVORITE_WALLPAPER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void AddtoFavorite(ItemWallpaperFavourite itemWallpaperFavorite) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IMAGE_URL, itemWallpaperFavorite.getImageUrl());
        // Only imageName is supplied, so SQLite assigns the id. No existing row is checked first,
        // so duplicates are stored.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public List<ItemWallpaperFavourite> getAllData() {
        List<ItemWallpaperFavourite> itemWallpaperFavouriteList = new ArrayList<ItemWallpaperFavourite>();

        // Sorting by id returns favourites in the order their ids were assigned.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME+" ORDER BY id ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false for an empty table, so an empty list comes back without reading any
        // row.
        if (cursor.moveToFirst()) {
            do {
                ItemWallpaperFavourite itemWallpaperFavourite = new ItemWallpaperFavourite();
                // Column 0 is the id, read as text and parsed back to int; column 1 is the image
                // name.
                itemWallpaperFavourite.setId(Integer.parseInt(cursor.getString(0)));
                itemWallpaperFavourite.setImageUrl(cursor.getString(1));
                itemWallpaperFavouriteList.add(itemWallpaperFavourite);
            } while (cursor.moveToNext());
        }
        return itemWallpaperFavouriteList;
    }

    public List<ItemWallpaperFavourite> getFavRow(String imageUrl) {
        List<ItemWallpaperFavourite> itemWallpaperFavouriteList = new ArrayList<ItemWallpaperFavourite>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " +KEY_IMAGE_URL+"=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The name is bound as the ? argument, not joined into the SQL. String.valueOf turns a
        // null name into the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(imageUrl)});

        if (cursor.moveToFirst()) {
            do {
                ItemWallpaperFavourite itemWallpaperFavourite = new ItemWallpaperFavourite();
                itemWallpaperFavourite.setId(Integer.parseInt(cursor.getString(0)));
                itemWallpaperFavourite.setImageUrl(cursor.getString(1));
                itemWallpaperFavouriteList.add(itemWallpaperFavourite);
            } while (cursor.moveToNext());
        }
        return itemWallpaperFavouriteList;
    }

    public void RemoveFav(ItemWallpaperFavourite itemWallpaperFavourite) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by image name, not by id, so every row saved under that name is removed at once.
        db.delete(TABLE_NAME, KEY_IMAGE_URL + " = ?",
                new String[]{String.valueOf(itemWallpaperFavourite.getImageUrl())});
        db.close();
    }

    /**
     * A single-instance enum: INSTANCE holds one helper and one open database for every caller of
     * init.
     */
    public enum DatabaseManager {
        INSTANCE;
        WallpaperDatabaseHelper dbHelper;
        private SQLiteDatabase db;
        private boolean isDbClosed = true;

        /**
         * Each call replaces dbHelper, but a database is opened only when none is open; after
         * closeDatabase, the next init opens a new one.
         */
        public void init(Context context) {
            dbHelper = new WallpaperDatabaseHelper(context);

            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        /**
         * Does nothing when already closed, so it can be called more than once. Otherwise it sets
         * the flag first, then closes the database and its helper.
         */
        public void closeDatabase() {
            if (!isDbClosed) {
                if (null != db) {
                    isDbClosed = true;
                    db.close();
                    dbHelper.close();

                }
            }
        }


    }
}
