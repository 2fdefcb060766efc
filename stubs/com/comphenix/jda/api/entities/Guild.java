// Stand-in for the Discord client's Guild, which no registry serves: holds its explicit content level,
// its features and its channels.
package com.comphenix.jda.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Guild
{
    final List<GuildChannel> channels = new ArrayList<>();
    private final ExplicitContentLevel explicitContentLevel;
    private final Set<String> features;

    public Guild(ExplicitContentLevel explicitContentLevel, Set<String> features)
    {
        this.explicitContentLevel = explicitContentLevel;
        this.features = features;
    }

    public ExplicitContentLevel getExplicitContentLevel()
    {
        return explicitContentLevel;
    }

    public Set<String> getFeatures()
    {
        return features;
    }

    /**
     * Returns the backing list itself, open to changes, where the library returns an unmodifiable
     * list.
     */
    public List<GuildChannel> getChannels()
    {
        return channels;
    }

    public enum ExplicitContentLevel
    {
        OFF, NO_ROLE, ALL
    }
}
