/*
 * Checks that the category order action lists only the voice channels under one category, sorted
 * by position, and moves only among them. Channels are built out of position order. A voice
 * channel of another category and a text channel of the same category are mixed in, so the sort
 * and both filters are tested. Selecting any channel outside the list must fail.
 */
package com.comphenix.jda.internal.requests.restaction.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.comphenix.jda.api.entities.Category;
import com.comphenix.jda.api.entities.Guild;
import com.comphenix.jda.api.entities.GuildChannel;
import com.comphenix.jda.api.entities.VoiceChannel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class CategoryOrderActionImplTest {

    /**
     * These are the channel type codes passed to the constructors, and the action is built for
     * VOICE.
     */
    private static final int TEXT = 0;
    private static final int VOICE = 2;
    private static final int CATEGORY = 4;

    @Test
    void ordersOneCategorysChannelsOfOneTypeAndMovesOnlyThose() {
        Guild guild = new Guild(Guild.ExplicitContentLevel.OFF, Collections.emptySet());
        Category a = new Category(guild, CATEGORY, 0);
        Category b = new Category(guild, CATEGORY, 1);
        VoiceChannel third = new VoiceChannel(guild, a, VOICE, 7);
        VoiceChannel inB = new VoiceChannel(guild, b, VOICE, 0);
        VoiceChannel first = new VoiceChannel(guild, a, VOICE, 2);
        GuildChannel text = new GuildChannel(guild, a, TEXT, 1);
        VoiceChannel second = new VoiceChannel(guild, a, VOICE, 4);

        CategoryOrderActionImpl action = new CategoryOrderActionImpl(a, VOICE);
        assertSame(a, action.getCategory());
        // Positions 2, 4 and 7 give this order, and inB and text are left out.
        assertEquals(Arrays.asList(first, second, third), action.getCurrentOrder());
        // third sits at index 2 and moves to index 0, which pushes the other two back by one.
        action.selectPosition(third).moveTo(0);
        assertEquals(Arrays.asList(third, first, second), action.getCurrentOrder());

        // null, a channel of another category and a channel of another type are each rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> action.selectPosition(null));
        assertThrows(IllegalArgumentException.class, () -> action.selectPosition(inB));
        assertThrows(IllegalArgumentException.class, () -> action.selectPosition(text));
    }
}
