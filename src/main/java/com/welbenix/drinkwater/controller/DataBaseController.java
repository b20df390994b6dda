/*
 * Puts the weight, daily drink total and drink detail table helpers behind one process-wide
 * object. getInstance builds it once; the constructor starts a cached thread pool and a
 * background-priority thread, then fetches each table helper with the application context. Each
 * public method forwards to one helper call and catches its exception, logging or printing it and
 * returning null, zero or nothing instead of throwing. All writes and getPreviousRecord are
 * synchronized on the instance and run one at a time, while the other reads can overlap them.
 */
package com.welbenix.drinkwater.controller;

import android.content.Context;
import android.os.Process;

import com.welbenix.drinkwater.database.AddDrinkDb;
import com.welbenix.drinkwater.database.AddDrinkDetailDb;
import com.welbenix.drinkwater.database.AddWeightDb;
import com.welbenix.drinkwater.model.DetailModel;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;
import com.welbenix.drinkwater.util.LogUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataBaseController implements Runnable {
    private static final String TAG = DataBaseController.class.getCanonicalName();

    /* The singleton instance of this class */
    private static DataBaseController inst = null;
    /* The Application Context */
    private Context mContext = null;
    /* The thread owned by the DataController object */
    private Thread mThread = null;
    /* The thread pool used execute all tasks */
    private final ExecutorService threadPool;

    //Allocate instance
    private AddWeightDb mAddWeightDb = null;

    private AddDrinkDb mAddDrinkDb = null;

    private AddDrinkDetailDb mAddDrinkDetailDb = null;

    /**
     * The Data controller's constructor
     *
     * @param pContext The application context to use
     * @post The class is initialized and has started its thread
     */
    private DataBaseController(Context pContext) {
        // A cached pool creates threads on demand and reuses idle ones; tempThread is the only
        // method here that submits work to it.
        threadPool = Executors.newCachedThreadPool();
        mContext = pContext;
        // run() only sets this thread's priority and returns, so the thread ends right after it
        // starts.
        mThread = new Thread(this);
        mThread.setName("DataBaseController");
        mThread.start();
        // The application context goes to each helper's getInstance, and each helper keeps
        // whichever context it first receives.
        mAddWeightDb = AddWeightDb.getInstance(mContext.getApplicationContext());
        mAddDrinkDb = AddDrinkDb.getInstance(mContext.getApplicationContext());
        mAddDrinkDetailDb = AddDrinkDetailDb.getInstance(mContext.getApplicationContext());
    }

    /**
     * Start the Data controller, so it starts up and initializes all data
     * related members, creates and in the process starts its worker thread.
     *
     * @param pContext The application Context
     * @return The DataController instance
     * @post The DataController is ready to use
     */
    public static synchronized DataBaseController getInstance(Context pContext) {
        // Only the first caller's context is used; later contexts are ignored because the instance
        // already exists.
        if (inst == null) {
            inst = new DataBaseController(pContext);
        }
        return inst;
    }

    /**
     * Implements the run method of the Runnable Interface and is the starting
     * point of the data controller's worker thread
     *
     * @pre The thread has been started
     */
    @Override
    public void run() {
        try {
            // setThreadPriority applies to the calling thread, which here is the worker thread
            // started in the constructor.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Exception ex) {
            LogUtil.error(TAG, "Error in DataBaseController run and message is ="
                    + ex.getMessage());
        }
    }

    /**
     * Test method to run a task on the thread pool
     *
     */
    public synchronized void tempThread() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
            }
        };
        threadPool.execute(task);
    }

    /**
     * Add new AddWeight to database
     *
     */

    public synchronized void saveOrUpdateWeight(Weight pWeight) {
        try {

            mAddWeightDb.saveOrUpdateWeight(pWeight);
        } catch (SQLException ex) {
            LogUtil.error(TAG, " Error while saving error msg= " + ex.getMessage());
        }
    }

    /**
     * Returns null when the query throws, so callers must tell that apart from an empty list.
     */
    public List<Weight> getAllWeight() {
        List<Weight> weights = null;
        try {
            weights = mAddWeightDb.getWeights();
        } catch (SQLException ex) {
            LogUtil.error(TAG, " Error while getting error msg= " + ex.getMessage());
        }
        return weights;
    }

    /**
     * Overwrites every weight row whose date column equals date; if none match, nothing is updated
     * and no row is inserted.
     */
    public synchronized void updateWeight(String date, double weight, String weightUnit, double drink, String drinkUnit) {
        try {
            mAddWeightDb.updateWeight(date, weight, weightUnit, drink, drinkUnit);
        } catch (SQLException e) {
            LogUtil.error(TAG, " Error while update weight error msg= " + e.getMessage());
        }
    }

    public AddWeightDb getWeight() {
        return mAddWeightDb;
    }

    public synchronized void saveOrUpdateDrink(Drink pDrink) {
        try {
            mAddDrinkDb.saveOrUpdateDrink(pDrink);
        } catch (SQLException ex) {
            LogUtil.error(TAG, " Error while saving error msg= " + ex.getMessage());
        }
    }

    public List<Drink> getAllDrink() {
        List<Drink> drinks = null;
        try {
            drinks = mAddDrinkDb.getDrinks();
        } catch (SQLException ex) {
            LogUtil.error(TAG, " Error while getting error msg= " + ex.getMessage());
        }
        return drinks;
    }

    /**
     * Same pattern for drink totals: rows are matched on drink_date, and nothing is inserted when
     * no row matches.
     */
    public synchronized void updateDrink(String date, double drink, String drinkUnit, double drinkReach) {
        try {
            mAddDrinkDb.updateDrink(date, drink, drinkUnit, drinkReach);
        } catch (SQLException e) {
            LogUtil.error(TAG, " Error while update weight error msg= " + e.getMessage());
        }
    }

    /**
     * The helper catches SQLException itself and returns null, so a failed query reaches the
     * caller as null. The lt filter compares drink_date as text, so it only gives a chronological
     * cut when the date string's text order matches time order.
     */
    public synchronized List<Drink> getPreviousRecord(String date) {
        List<Drink> drinkList = null;
        try {
            drinkList = mAddDrinkDb.getDrinksBefore(date);
        } catch (Exception e) {
            LogUtil.error(TAG, "Error while getting previous date " + e.getMessage());
        }
        return drinkList;
    }

    public synchronized void deleteFromDrinkRecord(Integer id) {
        try {
            mAddDrinkDb.deleteByID(id);
        } catch (Exception e) {
            LogUtil.error(TAG, "Error while deleting Record " + e.getMessage());
        }
    }

    /**
     * The id is read from the object's id field, not looked up in the table; 0 means the
     * extraction threw.
     */
    public Integer getDrinkId(Drink drink) {
        Integer id = 0;
        try {
            id = mAddDrinkDb.getExtractId(drink);
        } catch (SQLException e) {
            LogUtil.error(TAG, "Error while getting Drink Id " + e.getMessage());
        }
        return id;
    }

    /**
     * Null means either no row matched or the query failed; a failure is printed to the stack
     * trace, not passed to LogUtil.
     */
    public Drink getRecord(Integer id) {
        Drink drink = null;
        try {
            drink = mAddDrinkDb.getDrinkID(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return drink;
    }

    public AddDrinkDb getAddDrinkDb() {
        return mAddDrinkDb;
    }

    /**
     * The helper updates the row when the model's id already exists and creates one otherwise; its
     * boolean result is dropped here.
     */
    public synchronized void saveOrUpdateDrinkDetail(DetailModel pDetailModel) {
        try {
            mAddDrinkDetailDb.saveOrUpdateDrink(pDetailModel);
        } catch (SQLException ex) {
            LogUtil.error(TAG, " Error while saving error msg= " + ex.getMessage());
        }
    }

    public List<DetailModel> getAllDetailModels() {
        List<DetailModel> detailModelList = null;
        try {
            detailModelList = mAddDrinkDetailDb.getDrinks();
        } catch (SQLException ex) {
            LogUtil.error(TAG, " Error while getting error msg= "
                    + ex.getMessage());
        }
        return detailModelList;
    }

    /**
     * Like getDrinkId, the id comes from the model itself, and 0 signals that the extraction
     * threw.
     */
    public Integer getDrinkDetailByID(DetailModel detailModel) {
        Integer id = 0;
        try {
            id = mAddDrinkDetailDb.getExtractId(detailModel);
        } catch (SQLException e) {
            LogUtil.error(TAG, "Error while getting Drink Id " + e.getMessage());
        }
        return id;
    }

    public DetailModel getRecordDetailModel(Integer id) {
        DetailModel drink = null;
        try {
            drink = mAddDrinkDetailDb.getDrinkID(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return drink;
    }

    /**
     * Overwrites the type, image, count, current amount and time columns of the row whose
     * drink_detail_id equals id.
     */
    public synchronized void updateDrinkDetailRecord(Integer id, double drinkCurrent, String time,
                                                     String typeDrink, int countDrink, String imageDrink) {
        try {
            mAddDrinkDetailDb.updateDrink(id, drinkCurrent, time, typeDrink, countDrink, imageDrink);
        } catch (SQLException e) {
            LogUtil.error(TAG, "Error while updating record " + e.getMessage());
        }
    }

    /**
     * Catches any Exception, not only SQLException, so a failed delete is logged and never reaches
     * the caller.
     */
    public synchronized void deleteFromDrinkDetail(Integer id) {
        try {
            mAddDrinkDetailDb.deleteByID(id);
        } catch (Exception e) {
            LogUtil.error(TAG, "Error while deleting Record " + e.getMessage());
        }
    }

}
