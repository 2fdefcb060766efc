// Stand-in for the Discord client's ChannelOrderActionImpl, which no registry serves: the order of a
// guild's channels of one type, in which a validated channel is selected and moved. Nothing is sent.
package com.comphenix.jda.internal.requests.restaction.order;

import com.comphenix.jda.api.entities.Guild;
import com.comphenix.jda.api.entities.GuildChannel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public abstract class ChannelOrderActionImpl
{
    protected final List<GuildChannel> orderList;
    protected int selectedPosition = -1;

    public ChannelOrderActionImpl(Guild guild, int type, Collection<GuildChannel> channels)
    {
        this.orderList = new ArrayList<>(channels);
    }

    static Collection<GuildChannel> getChannelsOfType(Guild guild, int type)
    {
        return guild.getChannels().stream().filter(channel -> channel.getType() == type).collect(Collectors.toList());
    }

    protected abstract void validateInput(GuildChannel channel);

    public ChannelOrderActionImpl selectPosition(GuildChannel channel)
    {
        validateInput(channel);
        selectedPosition = orderList.indexOf(channel);
        return this;
    }

    /**
     * Checks nothing before moving, unlike the library, which rejects a negative or too large
     * position with IllegalArgumentException.
     */
    public ChannelOrderActionImpl moveTo(int position)
    {
        orderList.add(position, orderList.remove(selectedPosition));
        return this;
    }

    public List<GuildChannel> getCurrentOrder()
    {
        return Collections.unmodifiableList(orderList);
    }
}
