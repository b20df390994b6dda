/*
 * Opens the app's SQLite database through OrmLite, creating the Drink, Weight and DetailModel
 * tables on first use and rebuilding them whenever the version changes. Each DAO is fetched lazily
 * by its getter and then cached in a field until close clears it, so callers reuse one DAO per
 * table while the helper stays open.
 */
package com.welbenix.drinkwater.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welbenix.drinkwater.model.DetailModel;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;
import com.welbenix.drinkwater.util.LogUtil;

import java.sql.SQLException;

/**
 * Master Database helper which is responsible for creation and upgrading of tables of database.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "water_reminder_welbenix_db.db";
    /**
     * Raising this number makes the next open run onUpgrade, which drops every table and so loses
     * all stored records.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String TAG = DatabaseHelper.class.getCanonicalName();

    private Dao<Drink, Integer> dbDrinks = null;
    private Dao<Weight, Integer> dbWeights = null;
    private Dao<DetailModel, Integer> dbDetailModels = null;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // The three tables are created in order inside one try, so a failure on one leaves the
        // later ones uncreated; the error is only logged and the open still goes on.
        try {
            TableUtils.createTable(connectionSource, Drink.class);
            TableUtils.createTable(connectionSource, Weight.class);
            TableUtils.createTable(connectionSource, DetailModel.class);
        } catch (SQLException e) {
            LogUtil.error(TAG, "Unable to create databases" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors for tables that do not exist, so an upgrade from a
            // partial schema still reaches onCreate.
            TableUtils.dropTable(connectionSource, Drink.class, true);
            TableUtils.dropTable(connectionSource, Weight.class, true);
            TableUtils.dropTable(connectionSource, DetailModel.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
        }
    }


    public Dao<Drink, Integer> getDbDrink() throws SQLException {
        if (dbDrinks == null) {
            // Built on the first request only; later calls return the cached DAO until close
            // resets the field.
            dbDrinks = getDao(Drink.class);
        }
        return dbDrinks;
    }


    public Dao<Weight, Integer> getDbWeight() throws SQLException {
        if (dbWeights == null) {
            dbWeights = getDao(Weight.class);
        }
        return dbWeights;
    }

    public Dao<DetailModel, Integer> getDbDetailModels() throws SQLException {
        if (dbDetailModels == null) {
            dbDetailModels = getDao(DetailModel.class);
        }
        return dbDetailModels;
    }

    @Override
    public void close() {
        super.close();
        // Dropping the cached DAOs makes the getters fetch new ones after the helper is opened
        // again.
        if (dbDrinks != null) {
            dbDrinks = null;
        }
        if (dbWeights != null) {
            dbWeights = null;
        }
        if (dbDetailModels != null) {
            dbDetailModels = null;
        }
    }
}
