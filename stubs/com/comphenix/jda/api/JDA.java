// Stand-in for the Discord client's JDA, which no registry serves: a type the update events take.
package com.comphenix.jda.api;

/**
 * JDA is an interface in the library, but here it is an empty class, so new JDA() works.
 */
public class JDA
{
}
