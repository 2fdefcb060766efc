// Stand-in for the Discord client's GenericVoiceChannelUpdateEvent, which no registry serves: the old and
// the new value of what changed in a voice channel.
package com.comphenix.jda.api.events.channel.voice.update;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.VoiceChannel;

public class GenericVoiceChannelUpdateEvent<T>
{
    private final T previous;
    private final T next;

    /**
     * Drops api, responseNumber, channel and identifier, which the library's event keeps and
     * returns through its getters.
     */
    public GenericVoiceChannelUpdateEvent(JDA api, long responseNumber, VoiceChannel channel, T previous, T next, String identifier)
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
