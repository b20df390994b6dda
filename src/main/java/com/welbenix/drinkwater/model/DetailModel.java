/*
 * ORMLite entity for table drink_model, with one row per logged drink holding its amount, a time
 * string, a drink type, a count and an image string. Column names are public constants so queries
 * can refer to them, and the database generates the id column on insert. Every field starts at 0
 * or an empty string, so a getter returns null only if a setter stored null.
 */
package com.welbenix.drinkwater.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "drink_model")
public class DetailModel {
    public static final String DRINK_MODEL_ID = "drink_detail_id";
    public static final String CURRENT_DRINK = "current_drink";
    public static final String TIME_DRINK = "time";
    public static final String TYPE_DRINK = "type_drink";
    public static final String COUNT_DRINK = "count_drink";
    public static final String IMAGE_DRINK = "image_drink";

    /**
     * Starts at 0, the value an object carries before the database assigns it an id.
     */
    @DatabaseField(generatedId = true, columnName = DRINK_MODEL_ID)
    private Integer drinkId = 0;

    @DatabaseField(columnName = CURRENT_DRINK)
    private double currentDrink = 0;

    @DatabaseField(columnName = TIME_DRINK)
    private String time = "";

    @DatabaseField(columnName = TYPE_DRINK)
    private String typeDrink = "";

    @DatabaseField(columnName = COUNT_DRINK)
    private int countDrink = 0;

    @DatabaseField(columnName = IMAGE_DRINK)
    private String imageDrink = "";

    public Integer getDrinkId() {
        return drinkId;
    }

    public void setDrinkId(Integer drinkId) {
        this.drinkId = drinkId;
    }

    public double getCurrentDrink() {
        return currentDrink;
    }

    public void setCurrentDrink(double currentDrink) {
        this.currentDrink = currentDrink;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeDrink() {
        return typeDrink;
    }

    public void setTypeDrink(String typeDrink) {
        this.typeDrink = typeDrink;
    }

    public int getCountDrink() {
        return countDrink;
    }

    public void setCountDrink(int countDrink) {
        this.countDrink = countDrink;
    }

    public String getImageDrink() {
        return imageDrink;
    }

    public void setImageDrink(String imageDrink) {
        this.imageDrink = imageDrink;
    }
}
