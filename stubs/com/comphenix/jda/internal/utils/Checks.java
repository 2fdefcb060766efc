// Stand-in for the Discord client's Checks, which no registry serves: argument checks that throw
// IllegalArgumentException with the text they are given.
package com.comphenix.jda.internal.utils;

public class Checks
{
    public static void notNull(Object argument, String name)
    {
        // The message here is just the name, whereas the library's notNull appends " may not be
        // null" to it.
        if (argument == null)
            throw new IllegalArgumentException(name);
    }

    public static void check(boolean expression, String message)
    {
        if (!expression)
            throw new IllegalArgumentException(message);
    }
}
