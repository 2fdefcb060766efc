// Stand-in for the Discord client's GenericGuildUpdateEvent, which no registry serves: the old and the new
// value of what changed in a guild.
package com.comphenix.jda.api.events.guild.update;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.Guild;

public class GenericGuildUpdateEvent<T>
{
    private final T previous;
    private final T next;

    /**
     * Drops everything but the two values, unlike the library, which keeps api, responseNumber,
     * guild and identifier.
     */
    public GenericGuildUpdateEvent(JDA api, long responseNumber, Guild guild, T previous, T next, String identifier)
    {
        this.previous = previous;
        this.next = next;
    }

    public T getOldValue()
    {
        return previous;
    }

    public T getNewValue()
    {
        return next;
    }
}
