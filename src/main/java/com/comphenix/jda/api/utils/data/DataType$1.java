/*
 * Builds a table from each DataType constant's ordinal to a fixed case number from 1 to 7, filled
 * once when the class loads, so switch statements over DataType can branch on a stable number
 * instead of the ordinal itself.
 */
package com.comphenix.jda.api.utils.data;

// Switch map used by switch statements over DataType
/*SYNTHETIC*/ class DataType$1 {
    private static int[] switchIndices;
    static final /* synthetic */ int[] $SwitchMap$net$dv8tion$jda$api$utils$data$DataType;
    
    private static void initSwitchIndices() {
        // Holds the case numbers 1 through 7 in order, so INT gets 1 and NULL gets 7.
        switchIndices = new int[7];
        switchIndices[0] = 1;
        switchIndices[1] = 2;
        switchIndices[2] = 3;
        switchIndices[3] = 4;
        switchIndices[4] = 5;
        switchIndices[5] = 6;
        switchIndices[6] = 7;
    }
    
    static {
        // Must run first, since every assignment below reads switchIndices.
        initSwitchIndices();
        // Sized by the current constant count, so any constant not listed below keeps the default
        // 0.
        $SwitchMap$net$dv8tion$jda$api$utils$data$DataType = new int[DataType.values().length];
        try {
            // If the constant does not exist at run time, NoSuchFieldError is swallowed so the
            // remaining entries are still filled.
            $SwitchMap$net$dv8tion$jda$api$utils$data$DataType[DataType.INT.ordinal()] = DataType$1.switchIndices[0];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$net$dv8tion$jda$api$utils$data$DataType[DataType.FLOAT.ordinal()] = DataType$1.switchIndices[1];
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            $SwitchMap$net$dv8tion$jda$api$utils$data$DataType[DataType.STRING.ordinal()] = DataType$1.switchIndices[2];
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            $SwitchMap$net$dv8tion$jda$api$utils$data$DataType[DataType.BOOLEAN.ordinal()] = DataType$1.switchIndices[3];
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            $SwitchMap$net$dv8tion$jda$api$utils$data$DataType[DataType.ARRAY.ordinal()] = DataType$1.switchIndices[4];
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            $SwitchMap$net$dv8tion$jda$api$utils$data$DataType[DataType.OBJECT.ordinal()] = DataType$1.switchIndices[5];
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            $SwitchMap$net$dv8tion$jda$api$utils$data$DataType[DataType.NULL.ordinal()] = DataType$1.switchIndices[6];
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
    }
}
