/*
 * Checks DataType.isType for every constant, with one value each must take and one nearby value
 * each must refuse.
 */
package com.comphenix.jda.api.utils.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class DataTypeTest {

    @Test
    void eachTypeTakesItsValuesThroughTheSwitchMap() {
        // Each row is a type, a value it takes and a value it refuses. INT refuses the Double 3.0
        // and FLOAT refuses the Integer 1. ARRAY refuses a plain array because only a List counts,
        // and OBJECT refuses a list because only a Map counts.
        Object[][] takenRefused = {
            {DataType.INT, 3L, 3.0},
            {DataType.FLOAT, 1.5f, 1},
            {DataType.STRING, "s", 's'},
            {DataType.BOOLEAN, true, "true"},
            {DataType.ARRAY, Collections.emptyList(), new Object[0]},
            {DataType.OBJECT, Collections.emptyMap(), Collections.emptyList()},
            {DataType.NULL, null, ""},
        };
        for (Object[] row : takenRefused) {
            DataType type = (DataType) row[0];
            assertTrue(type.isType(row[1]), type + " takes " + row[1]);
            assertFalse(type.isType(row[2]), type + " refuses " + row[2]);
        }
    }
}
