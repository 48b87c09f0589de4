/*
 * Serves province and city lists as cursors, scanning the asset file again on every call; nothing
 * is cached. query keeps the rows whose id length and prefix match the request, in a MatrixCursor
 * with the columns id and name. An unreadable asset gives an empty cursor and a log line rather
 * than an exception.
 */
package com.quavitra.skin.util;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads provinces and cities from the asset city.txt: one "id name" line each, a province with a
 * two-digit id, a city with four digits that begin with its province's id.
 */
public class CityDao {

    private final Context context;

    public CityDao(Context context) {
        this.context = context;
    }

    /** Rows of (id, name), on the first row. */
    public Cursor getProvinces() {
        return query(null);
    }

    /** Rows of (id, name) of the province's cities, on the first row. */
    public Cursor getCitiesByProvince(String provinceId) {
        return query(provinceId);
    }

    private Cursor query(String provinceId) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "name"});
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Splitting at the first space only keeps a name that contains spaces whole; lines
                // with no space are skipped.
                String[] row = line.trim().split(" ", 2);
                if (row.length < 2) {
                    continue;
                }
                // Example: with provinceId "11", the line "1101 X" is kept, but "1201 Y" and "11
                // Z" are not. With null, only two-digit ids pass.
                boolean wanted = provinceId == null ? row[0].length() == 2
                        : row[0].length() == 4 && row[0].startsWith(provinceId);
                if (wanted) {
                    cursor.addRow(row);
                }
            }
            reader.close();
        } catch (IOException e) {
            LogUtil.log(CityDao.class, "city.txt unreadable: " + e);
        }
        // On an empty cursor moveToFirst returns false, so callers check the count before reading
        // a row.
        cursor.moveToFirst();
        return cursor;
    }
}
