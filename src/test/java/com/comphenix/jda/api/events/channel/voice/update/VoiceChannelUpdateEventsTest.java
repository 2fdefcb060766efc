/*
 * Checks that the voice channel update events return the value passed in as the old one and read
 * the new one from the channel itself. The channel sits under category a at position 5. Each test
 * therefore passes a different old value and expects the channel's own value back as the new one.
 */
package com.comphenix.jda.api.events.channel.voice.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.Category;
import com.comphenix.jda.api.entities.Guild;
import com.comphenix.jda.api.entities.VoiceChannel;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class VoiceChannelUpdateEventsTest {

    private final Guild guild = new Guild(Guild.ExplicitContentLevel.OFF, Collections.emptySet());
    private final Category a = new Category(guild, 4, 0);
    private final Category b = new Category(guild, 4, 1);
    private final VoiceChannel channel = new VoiceChannel(guild, a, 2, 5);

    @Test
    void parentEventGivesOldAndNewParent() {
        // b goes in as the old parent, so the new parent must be a, the channel's parent, and not
        // the value that was passed.
        VoiceChannelUpdateParentEvent event = new VoiceChannelUpdateParentEvent(new JDA(), 1, channel, b);
        assertSame(b, event.getOldParent());
        assertSame(a, event.getNewParent());
    }

    @Test
    void positionEventGivesOldAndNewPosition() {
        // 9 is passed as the old position, and 5 must come from the channel.
        VoiceChannelUpdatePositionEvent event = new VoiceChannelUpdatePositionEvent(new JDA(), 1, channel, 9);
        assertEquals(9, event.getOldPosition());
        assertEquals(5, event.getNewPosition());
    }
}
