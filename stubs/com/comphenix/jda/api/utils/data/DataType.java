// Stand-in for the Discord client's DataType, which no registry serves: the kinds of a data value, told
// apart through the switch map in DataType$1.
package com.comphenix.jda.api.utils.data;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public enum DataType
{
    INT, FLOAT, STRING, BOOLEAN, ARRAY, OBJECT, NULL;

    public boolean isType(@Nullable Object value)
    {
        switch (DataType$1.$SwitchMap$net$dv8tion$jda$api$utils$data$DataType[ordinal()])
        {
            case 1:
                return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
            case 2:
                return value instanceof Float || value instanceof Double;
            case 3:
                return value instanceof String;
            case 4:
                return value instanceof Boolean;
            case 5:
                return value instanceof List;
            case 6:
                return value instanceof Map;
            case 7:
                return value == null;
            default:
                return false;
        }
    }
}
