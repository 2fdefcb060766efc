/*
 * Checks the guild update events for explicit content level and for features. The old value is
 * whatever the constructor is given, and the new value is read from the guild: ALL for the level,
 * and the set holding BANNER for the features.
 */
package com.comphenix.jda.api.events.guild.update;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.Guild;

import java.util.Collections;
import java.util.Set;

import org.junit.jupiter.api.Test;

class GuildUpdateEventsTest {

    @Test
    void explicitContentLevelEventGivesOldAndNewLevel() {
        Guild guild = new Guild(Guild.ExplicitContentLevel.ALL, Collections.emptySet());
        GuildUpdateExplicitContentLevelEvent event =
                new GuildUpdateExplicitContentLevelEvent(new JDA(), 1, guild, Guild.ExplicitContentLevel.OFF);
        assertEquals(Guild.ExplicitContentLevel.OFF, event.getOldLevel());
        assertEquals(Guild.ExplicitContentLevel.ALL, event.getNewLevel());
    }

    @Test
    void featuresEventGivesOldAndNewFeatures() {
        Set<String> now = Collections.singleton("BANNER");
        Set<String> before = Collections.singleton("INVITE_SPLASH");
        // The guild holds now, while before is passed as the old set, so swapping the two would
        // fail both assertions.
        GuildUpdateFeaturesEvent event =
                new GuildUpdateFeaturesEvent(new JDA(), 1, new Guild(Guild.ExplicitContentLevel.OFF, now), before);
        assertEquals(before, event.getOldFeatures());
        assertEquals(now, event.getNewFeatures());
    }
}
