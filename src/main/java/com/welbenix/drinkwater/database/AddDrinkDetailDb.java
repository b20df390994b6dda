package com.welbenix.drinkwater.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.welbenix.drinkwater.model.DetailModel;

import java.sql.SQLException;
import java.util.List;

/**
 * Lazily created single instance for the DetailModel table. The first context passed to
 * getInstance is the one kept.
 */
public class AddDrinkDetailDb {
	 /** TAG string to be used inside LogUtil **/
    private static final String TAG = AddDrinkDetailDb.class.getCanonicalName();

    private static AddDrinkDetailDb ourInstance = null;

    private Context mContext = null;

    private DatabaseHelper databaseHelper = null;

    private Dao<DetailModel, Integer> drinksModelDao = null;

    private AddDrinkDetailDb(Context pContext) {
        mContext = pContext;
    }

    public static AddDrinkDetailDb getInstance(Context pContext) {
        if (ourInstance == null) {
            ourInstance = new AddDrinkDetailDb(pContext);
        }
        return ourInstance;
    }

    /**
     * Returns the {@link DatabaseHelper} this result is cached by the database manager. This helper class
     * must be released by calling ({@link #clearDatabaseHelper()} when your app is done using the model classes
     * corresponding to this helper.
     *
     * @return database helper the current database which use helper.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            // Fetched from OpenHelperManager once and reused afterwards.
            databaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Releases the database.
     */
    private void clearDatabaseHelper() {
        if (databaseHelper != null) {
            // Clearing the field makes the next getHelper fetch the helper again after release.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    public boolean saveOrUpdateDrink(DetailModel pDetailModel) throws SQLException {
        drinksModelDao = getHelper().getDbDetailModels();

        Dao.CreateOrUpdateStatus mStatus = null;
        // Null means the detail has no id yet, so it is created.
        Integer id = drinksModelDao.extractId(pDetailModel);
        int numRows;
        // if table contain same ID then update otherwise create.
        if (id != null && drinksModelDao.idExists(id)) {

            //Update Current Drink
            numRows = drinksModelDao.update(pDetailModel);
            mStatus = new Dao.CreateOrUpdateStatus(true, false, numRows);
        } else {
            // Also taken when the id is set but not yet present in the table.
            numRows = drinksModelDao.create(pDetailModel);
            mStatus = new Dao.CreateOrUpdateStatus(true, false, numRows);
        }
        return mStatus.isCreated();
    }

    public List<DetailModel> getDrinks() throws SQLException {
        drinksModelDao = getHelper().getDbDetailModels();
        List<DetailModel> drinkList = drinksModelDao.queryForAll();
        return drinkList;
    }

    public void deleteAll() throws SQLException {
        drinksModelDao = getHelper().getDbDetailModels();
        // Reads every row, then deletes them together. An empty table deletes nothing.
        List<DetailModel> drinkList = drinksModelDao.queryForAll();
        if (drinkList != null) {
            drinksModelDao.delete(drinkList);
        }
    }


    public void deleteByID(Integer id) throws SQLException {
        drinksModelDao = getHelper().getDbDetailModels();
        DeleteBuilder<DetailModel, Integer> deleteBuilder = drinksModelDao.deleteBuilder();
        // Removes rows with this drink_detail_id. If none match, nothing changes.
        deleteBuilder.where().eq("drink_detail_id", id);
        deleteBuilder.delete();
    }

    /**
     * Get the DetailModel with the given id.
     *
     * @param drinkId Drink detail id value to look up.
     * @return the first matching DetailModel; returns null, otherwise.
     */
    public DetailModel getDrinkID(Integer drinkId) throws SQLException {
        DetailModel drink = null;

        drinksModelDao = getHelper().getDbDetailModels();
        QueryBuilder<DetailModel, Integer> queryBuilder = drinksModelDao.queryBuilder();
        queryBuilder.where().eq("drink_detail_id", drinkId);
        // Null when no detail row has this id.
        drink = queryBuilder.queryForFirst();

        return drink;
    }

    public Integer getExtractId(DetailModel detailModel) throws SQLException {

        drinksModelDao = getHelper().getDbDetailModels();

        // Reads the id from the object itself, without a query.
        Integer id = drinksModelDao.extractId(detailModel);

        return id;
    }

    public void updateDrink(Integer id, double drinkCurrent, String time, String typeDrink, int countDrink,
                             String imageDrink) throws SQLException {
        drinksModelDao = getHelper().getDbDetailModels();
        UpdateBuilder<DetailModel, Integer> updateBuilder = drinksModelDao.updateBuilder();
        // update the value of your field(s)
        updateBuilder.updateColumnValue("type_drink", typeDrink);
        updateBuilder.updateColumnValue("image_drink", imageDrink);
        updateBuilder.updateColumnValue("count_drink", countDrink);
        updateBuilder.updateColumnValue("current_drink", drinkCurrent);
        // All five columns are overwritten together, so callers must pass the current values for
        // any they mean to keep.
        updateBuilder.updateColumnValue("time", time);
        //Column has the detail id
        updateBuilder.where().eq("drink_detail_id", id);
        // Execute UPDATE table SET type_drink, image_drink, count_drink, current_drink, time WHERE drink_detail_id
        updateBuilder.update();

    }

}
