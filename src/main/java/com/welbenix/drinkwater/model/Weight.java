/*
 * ORMLite entity for table weight, recording a body weight with its unit, a drink amount with its
 * own unit, and a date string. Unlike Drink, its unit fields have no initializer, so getUnit and
 * getDrinkUnit return null until set.
 */
package com.welbenix.drinkwater.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "weight")
public class Weight {
    public static final String WEIGHT_DATE = "date";
    public static final String WEIGHT = "weight";
    public static final String WEIGHT_UNIT = "weight_unit";
    public static final String DRINK = "drink";
    public static final String DRINK_UNIT = "drink_unit";

    /**
     * The column name is a literal here, with no public constant like the other columns have.
     */
    @DatabaseField(generatedId = true, columnName = "weight_id")
    private Integer weightId;

    @DatabaseField(columnName = WEIGHT, dataType = DataType.DOUBLE)
    private double weight;

    @DatabaseField(columnName = WEIGHT_UNIT)
    private String unit;

    /**
     * No dataType is given, unlike weight, so ORMLite picks the type from the double field.
     */
    @DatabaseField(columnName = DRINK)
    private double drink;

    @DatabaseField(columnName = DRINK_UNIT)
    private String drinkUnit;

    /**
     * Stored as plain text, so ordering or matching by date depends on the format callers write.
     */
    @DatabaseField(columnName = WEIGHT_DATE)
    private String weightDate;

    public Integer getWeightId() {
        return weightId;
    }

    public void setWeightId(Integer weightId) {
        this.weightId = weightId;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getDrink() {
        return drink;
    }

    public void setDrink(double drink) {
        this.drink = drink;
    }

    public String getDrinkUnit() {
        return drinkUnit;
    }

    public void setDrinkUnit(String drinkUnit) {
        this.drinkUnit = drinkUnit;
    }

    public String getWeightDate() {
        return weightDate;
    }

    public void setWeightDate(String weightDate) {
        this.weightDate = weightDate;
    }
}
