// Stand-in for the Discord client's GuildChannel, which no registry serves: a channel of a type, at a
// position, under a parent category, listed in its guild; ordered by position.
package com.comphenix.jda.api.entities;

public class GuildChannel implements Comparable<GuildChannel>
{
    private final Category parent;
    private final int type;
    private final int position;

    public GuildChannel(Guild guild, Category parent, int type, int position)
    {
        this.parent = parent;
        this.type = type;
        this.position = position;
        guild.channels.add(this);
    }

    public Category getParent()
    {
        return parent;
    }

    public int getType()
    {
        return type;
    }

    public int getPositionRaw()
    {
        return position;
    }

    @Override
    public int compareTo(GuildChannel other)
    {
        return Integer.compare(position, other.position);
    }
}
