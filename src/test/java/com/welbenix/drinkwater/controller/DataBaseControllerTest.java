/*
 * Exercises DataBaseController against the database that AppTestBase recreates for each test. It
 * covers updates keyed by date, the previous-days query, save-or-update on one object, and lookup
 * and delete by id for drinks and drink details.
 */
package com.welbenix.drinkwater.controller;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.model.DetailModel;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DataBaseControllerTest extends AppTestBase {

    @Test
    public void updatesByDateTouchOnlyThatDatesRows() {
        saveDrink(day(1), 2000, "ml", 1500);
        saveDrink(day(0), 2000, "ml", 100);
        saveWeight(70, "kg", 2000, "ml", day(1));
        saveWeight(70, "kg", 2000, "ml", day(0));

        // Only today's rows should change; the yesterday rows seeded above must keep their values,
        // which the checks on index 0 confirm.
        db.updateDrink(day(0), 3, "liter", 0.5);
        db.updateWeight(day(0), 80, "kg", 3, "liter");

        List<Drink> drinks = db.getAllDrink();
        // Index 0 is yesterday's row and index 1 today's, matching the order they were saved in.
        assertEquals(1500.0, drinks.get(0).getDrinkReached(), 0);
        assertEquals("ml", drinks.get(0).getUnit());
        assertEquals(0.5, drinks.get(1).getDrinkReached(), 0);
        assertEquals("liter", drinks.get(1).getUnit());
        List<Weight> weights = db.getAllWeight();
        assertEquals(70.0, weights.get(0).getWeight(), 0);
        assertEquals(80.0, weights.get(1).getWeight(), 0);
        assertEquals(3.0, weights.get(1).getDrink(), 0);
    }

    @Test
    public void previousDaysAreThoseBeforeTheDate() {
        saveDrink(day(2), 2000, "ml", 1);
        saveDrink(day(1), 2000, "ml", 2);
        saveDrink(day(0), 2000, "ml", 3);
        // Three days are stored, and the two before today come back with yesterday at index 1, so
        // the list runs oldest first.
        List<Drink> previous = db.getPreviousRecord(day(0));
        assertEquals(2, previous.size());
        assertEquals(day(1), previous.get(1).getDrinkDate());
    }

    @Test
    public void saveUpdatesAStoredRowAndDeleteRemovesIt() {
        Drink drink = new Drink(day(0), 0);
        db.saveOrUpdateDrink(drink);
        // Saving the same object a second time must update its row rather than add one, which the
        // size check of 1 confirms.
        drink.setDrinkReached(250);
        db.saveOrUpdateDrink(drink);
        int id = db.getDrinkId(drink);
        assertEquals(1, db.getAllDrink().size());
        assertEquals(250.0, db.getRecord(id).getDrinkReached(), 0);
        db.deleteFromDrinkRecord(id);
        assertNull(db.getRecord(id));

        DetailModel detail = new DetailModel();
        db.saveOrUpdateDrinkDetail(detail);
        int detailId = db.getDrinkDetailByID(detail);
        db.updateDrinkDetailRecord(detailId, 0.25, "08:00:00", "0.25 liter", 2, "glass_medium");
        // The count of 2 is the fifth argument passed to the update above.
        assertEquals(2, db.getRecordDetailModel(detailId).getCountDrink());
        db.deleteFromDrinkDetail(detailId);
        assertNull(db.getRecordDetailModel(detailId));
    }
}
