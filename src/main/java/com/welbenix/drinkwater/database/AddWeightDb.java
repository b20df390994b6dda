package com.welbenix.drinkwater.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.welbenix.drinkwater.model.Weight;

import java.sql.SQLException;
import java.util.List;

/**
 * Lazily created single instance for the Weight table. The first context passed to getInstance is
 * the one kept.
 */
public class AddWeightDb {
    private static final String TAG = AddWeightDb.class.getCanonicalName();

    private static AddWeightDb ourInstance = null;

    private Context mContext = null;

    private DatabaseHelper databaseHelper = null;

    private Dao<Weight, Integer> weightDao = null;

    private AddWeightDb(Context pContext) {
        mContext = pContext;
    }

    public static AddWeightDb getInstance(Context pContext) {
        if (ourInstance == null) {
            ourInstance = new AddWeightDb(pContext);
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
            // Fetched from OpenHelperManager once and reused by every later call.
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

    /**
     * Save or update the weight!
     *
     * @param pWeight
     * @return if its return true, the weight is created or updated.
     * @throws SQLException
     */
    public boolean saveOrUpdateWeight(Weight pWeight) throws SQLException {
        weightDao = getHelper().getDbWeight();

        Dao.CreateOrUpdateStatus mStatus = null;
        // Null means the weight has no id yet, so it is created.
        Integer id = weightDao.extractId(pWeight);
        int numRows;
        boolean updated;
        // if table contain same ID then update otherwise create.
        if (id != null && weightDao.idExists(id)) {

            //Update Current Weight
            numRows = weightDao.update(pWeight);
            // The update path reports isUpdated and the create path reports isCreated, so the
            // result means success on either path.
            mStatus = new Dao.CreateOrUpdateStatus(false, true, numRows);
            updated = mStatus.isUpdated();
        } else {
            numRows = weightDao.create(pWeight);
            mStatus = new Dao.CreateOrUpdateStatus(true, false, numRows);
            updated = mStatus.isCreated();
        }
        return updated;
    }

    public List<Weight> getWeights() throws SQLException {
        weightDao = getHelper().getDbWeight();
        List<Weight> weights = weightDao.queryForAll();
        return weights;
    }

    public void deleteAll() throws SQLException {
        weightDao = getHelper().getDbWeight();
        // Reads every row, then deletes them in one call. An empty table deletes nothing.
        List<Weight> weightList = weightDao.queryForAll();
        if (weightList != null) {
            weightDao.delete(weightList);
        }
    }

    public void deleteByID(Integer id) throws SQLException {
        weightDao = getHelper().getDbWeight();
        DeleteBuilder<Weight, Integer> deleteBuilder = weightDao.deleteBuilder();
        // Removes rows with this weight_id. If none match, nothing changes.
        deleteBuilder.where().eq("weight_id", id);
        deleteBuilder.delete();
    }

    /**
     * Get the Weight with the given id.
     *
     * @param weightId Weight id value to look up.
     * @return the first matching Weight; returns null, otherwise.
     */
    public Weight getWeightByID(Integer weightId) {
        Weight weight = null;
        // A query failure is swallowed, so null means either no matching row or an error.
        try {
            weightDao = getHelper().getDbWeight();
            QueryBuilder<Weight, Integer> queryBuilder = weightDao.queryBuilder();
            queryBuilder.where().eq("weight_id", weightId);
            weight = queryBuilder.queryForFirst();
        } catch (SQLException e) {
        }

        return weight;
    }

    //Helper functions for updating task
    public void updateWeight(String date, double weight, String weightUnit, double drink, String drinkUnit) throws SQLException {
        weightDao = getHelper().getDbWeight();

        UpdateBuilder<Weight, Integer> updateBuilder = weightDao.updateBuilder();
        // update the value of your field(s)
        updateBuilder.updateColumnValue("weight", weight);
        updateBuilder.updateColumnValue("weight_unit", weightUnit);
        updateBuilder.updateColumnValue("drink", drink);
        updateBuilder.updateColumnValue("drink_unit", drinkUnit);
        // Written with the same value used in the WHERE clause, so the date of matched rows stays
        // the same. Every row with that date is updated.
        updateBuilder.updateColumnValue("date", date);
        //Column has date
        updateBuilder.where().eq("date", date);
        // Execute UPDATE table SET weight, weight_unit, drink, drink_unit, date WHERE date
        updateBuilder.update();

    }
}
