/*
 * ORMLite entity for table drink, holding a daily target (totalDrink), the amount reached so far,
 * its unit text and a date string. It is Serializable, so an instance can travel in intents or
 * bundles. The database generates the id, which has a setter but no instance getter.
 */
package com.welbenix.drinkwater.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "drink")
public class Drink implements Serializable {
    public static final String DRINK_ID = "drink_id";
    public static final String TOTAL_DRINK = "total_drink";
    public static final String REACHED_DRINK = "drink_reached";
    public static final String DATE_DRINK = "drink_date";
    public static final String TOTAL_DRINK_UNIT = "total_unit";

    public Drink() {
    }

    /**
     * Sets only the date and the reached amount; totalDrink stays 0 and unit stays an empty string
     * until set.
     */
    public Drink(String drinkDate, double drinkReached) {
        this.drinkDate = drinkDate;
        this.drinkReached = drinkReached;
    }

    /**
     * Static, so it returns the column name drink_id rather than any row's id.
     */
    public static String getDrinkId() {
        return DRINK_ID;
    }

    @DatabaseField(generatedId = true, columnName = DRINK_ID)
    private Integer drinkId;

    @DatabaseField(columnName = TOTAL_DRINK, dataType = DataType.DOUBLE)
    private double totalDrink;

    @DatabaseField(columnName = TOTAL_DRINK_UNIT)
    private String unit = "";

    public void setDrinkId(Integer drinkId) {
        this.drinkId = drinkId;
    }

    public double getTotalDrink() {
        return totalDrink;
    }

    public void setTotalDrink(double totalDrink) {
        this.totalDrink = totalDrink;
    }

    public double getDrinkReached() {
        return drinkReached;
    }

    public void setDrinkReached(double drinkReached) {
        this.drinkReached = drinkReached;
    }

    /**
     * ORMLite maps fields by their annotation, so declaring this one between accessors does not
     * change the table.
     */
    @DatabaseField(columnName = REACHED_DRINK, dataType = DataType.DOUBLE)
    private double drinkReached;

    public String getDrinkDate() {
        return drinkDate;
    }

    public void setDrinkDate(String drinkDate) {
        this.drinkDate = drinkDate;
    }

    @DatabaseField(columnName = DATE_DRINK)
    private String drinkDate;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
