// Stand-in for the Discord client's VoiceChannel, which no registry serves: a guild channel.
package com.comphenix.jda.api.entities;

public class VoiceChannel extends GuildChannel
{
    public VoiceChannel(Guild guild, Category parent, int type, int position)
    {
        super(guild, parent, type, position);
    }
}
