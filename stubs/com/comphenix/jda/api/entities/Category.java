// Stand-in for the Discord client's Category, which no registry serves: a channel of a guild that other
// channels take as their parent.
package com.comphenix.jda.api.entities;

public class Category extends GuildChannel
{
    private final Guild guild;

    public Category(Guild guild, int type, int position)
    {
        super(guild, null, type, position);
        this.guild = guild;
    }

    public Guild getGuild()
    {
        return guild;
    }
}
