package com.welbenix.drinkwater.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.welbenix.drinkwater.model.Drink;

import java.sql.SQLException;
import java.util.List;

/**
 * Lazily created single instance for the Drink table. The first context passed to getInstance is
 * the one kept.
 */
public class AddDrinkDb {
	
	 private static final String TAG = AddDrinkDb.class.getCanonicalName();

	    private static AddDrinkDb ourInstance = null;

	    private Context mContext = null;

	    private DatabaseHelper databaseHelper = null;

	    private Dao<Drink, Integer> drinksDao = null;

	    private AddDrinkDb(Context pContext) {
	        mContext = pContext;
	    }

	    public static AddDrinkDb getInstance(Context pContext) {
	        if (ourInstance == null) {
	            ourInstance = new AddDrinkDb(pContext);
	        }
	        return ourInstance;
	    }

	    /**
	     * Returns the {@link com.welbenix.drinkwater.database.DatabaseHelper} which helps to get database instance!
	     *
	     * @return database helper the current database which use helper.
	     */
	    private DatabaseHelper getHelper() {
	        // The helper is fetched from OpenHelperManager once and reused by every later call.
	        if (databaseHelper == null) {
	            databaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
	        }
	        return databaseHelper;
	    }

	    /**
	     * Releases the database.
	     */
	    private void clearDatabaseHelper() {
	        if (databaseHelper != null) {
	            // Pairs with the getHelper call. The field is cleared so the next getHelper
	            // fetches a fresh helper.
	            OpenHelperManager.releaseHelper();
	            databaseHelper = null;
	        }
	    }
	    /**
	     * Save or update the drink!
	     *
	     * @param pDrink
	     * @return if its return true, the drink is created or updated.
	     * @throws SQLException
	     */
	    public boolean saveOrUpdateDrink(Drink pDrink) throws SQLException {
	    	//Link to table
	    	drinksDao = getHelper().getDbDrink();

	        Dao.CreateOrUpdateStatus mStatus = null;
	        // Null means the drink carries no id yet, so it must be created.
	        Integer id = drinksDao.extractId(pDrink);
	        int numRows;
	        // if table contain same ID then update otherwise create.
	        if (id != null && drinksDao.idExists(id)) {

	            //Update Current Drink
	            numRows = drinksDao.update(pDrink);
	            mStatus = new Dao.CreateOrUpdateStatus(true, false, numRows);
	        } else {
	            // Also used when the id is set but no row has it yet.
	            numRows = drinksDao.create(pDrink);
	            mStatus = new Dao.CreateOrUpdateStatus(true, false, numRows);
	        }
	        return mStatus.isCreated();
	    }
	    /**
	     * Returns all the drinks.
	     * @return a list of drinks which is saved in database.
	     * @throws SQLException
	     */
	    public List<Drink> getDrinks() throws SQLException {
	        drinksDao = getHelper().getDbDrink();
	        List<Drink> drinkList = drinksDao.queryForAll();
	        return drinkList;
	    }
	    /**
	     * Delete all the data in Drink table
	     */
	    public void deleteAll() throws SQLException {
	        drinksDao = getHelper().getDbDrink();
	        // Loads every row first, then deletes them all in one call. An empty table deletes
	        // nothing.
	        List<Drink> drinkList = drinksDao.queryForAll();
	        if (drinkList != null) {
	        	drinksDao.delete(drinkList);
	        }
	    }
	    /**
	     * Delete the rows of the Drink table with the given id
	     * @throws SQLException
	     */
	    public void deleteByID(Integer id) throws SQLException {
	        drinksDao = getHelper().getDbDrink();
	        DeleteBuilder<Drink, Integer> deleteBuilder = drinksDao.deleteBuilder();
	        // Removes every row whose drink_id equals id. If no row matches, nothing changes.
	        deleteBuilder.where().eq("drink_id", id);
	        deleteBuilder.delete();
	    }

	    /**
	     * Get the Drink with the given id.
	     *
	     * @param drinkId Drinks id value to look up.
	     * @return the first matching Drink; returns null, otherwise.
	     */
	    public Drink getDrinkID(Integer drinkId) throws SQLException {
	        Drink drink = null;

	    	drinksDao = getHelper().getDbDrink();
	        QueryBuilder<Drink, Integer> queryBuilder = drinksDao.queryBuilder();
	            queryBuilder.where().eq("drink_id", drinkId);
	            // Returns only the first match, or null when no row has this id.
	            drink = queryBuilder.queryForFirst();

	        return drink;
	    }
	    /**
	     * Get the id of the given Drink.
	     *
	     * @param drink - drink whose id is extracted.
	     * @return the id of the drink.
	     */
	    public Integer getExtractId(Drink drink) throws SQLException {

	        drinksDao = getHelper().getDbDrink();

	        // Reads the id field of the object in memory. It does not query the table.
	        Integer id = drinksDao.extractId(drink);

	        return id;
	    }

	    // Returns the drinks dated before currentDate; null on error.
	    public List<Drink> getDrinksBefore(String currentDate) {
	        List<Drink> drinkList = null;
	        try {

	            drinksDao = getHelper().getDbDrink();
	            QueryBuilder<Drink, Integer> queryBuilder = drinksDao.queryBuilder();

	            // Strictly less than, so rows dated exactly currentDate are excluded.
	            queryBuilder.where().lt("drink_date", currentDate);
	            drinkList = queryBuilder.query();

	        } catch (SQLException e) {
	            // The error is printed here, not rethrown, so callers get null.
	            e.printStackTrace();
	        }
	        return drinkList;
	    }

	    //Helper functions for updating task

	    public void updateDrink(String date, double drink, String drinkUnit, double drinkReached) throws SQLException {
	    	drinksDao = getHelper().getDbDrink();

	        UpdateBuilder<Drink, Integer> updateBuilder = drinksDao.updateBuilder();
	        // update the value of your field(s)
	        updateBuilder.updateColumnValue("total_drink", drink);
	        updateBuilder.updateColumnValue("total_unit", drinkUnit);
	        updateBuilder.updateColumnValue("drink_reached", drinkReached);
	        // Written with the same value the WHERE clause matches, so the date of matched rows
	        // stays the same.
	        updateBuilder.updateColumnValue("drink_date", date);
	        //Column has date
	        updateBuilder.where().eq("drink_date", date);
	        // Execute UPDATE table SET total_drink, total_unit, drink_reached,drink_date  WHERE date
	        updateBuilder.update();
	    }
}
