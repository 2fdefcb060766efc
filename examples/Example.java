/*
 * Runs four parts of the library on values it builds itself and prints each result. It walks an
 * int array both ways, writes a JSON schema and reads it back, and builds a guild update event and
 * a voice channel position event. It then prints a category's voice channel order before and after
 * a move. Each channel is added to its guild when built, which is why the channel built at 42
 * shows up in the order even though no variable keeps it.
 */
import com.comphenix.jda.api.JDA;
import com.comphenix.jda.api.entities.Category;
import com.comphenix.jda.api.entities.Guild;
import com.comphenix.jda.api.entities.GuildChannel;
import com.comphenix.jda.api.entities.VoiceChannel;
import com.comphenix.jda.api.events.channel.voice.update.VoiceChannelUpdatePositionEvent;
import com.comphenix.jda.api.events.guild.update.GuildUpdateExplicitContentLevelEvent;
import com.comphenix.jda.internal.requests.restaction.order.CategoryOrderActionImpl;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsonschema.JsonSchema;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;
import java.util.stream.Collectors;

import org.apache.commons.collections4.iterators.ArrayListIterator;

/** Runs each part of the library on input it makes itself and prints what the library computes. */
public class Example {
    public static void main(String[] args) throws Exception {
        // The iterator boxes each int. The forward loop leaves it past the last element, so the
        // backward loop starts from 5 and prints 5 1 4 1 3.
        ArrayListIterator<Integer> it = new ArrayListIterator<>(new int[] {3, 1, 4, 1, 5});
        StringBuilder walk = new StringBuilder("forward:");
        while (it.hasNext()) walk.append(' ').append(it.next());
        walk.append(" | back:");
        while (it.hasPrevious()) walk.append(' ').append(it.previous());
        System.out.println(walk);

        ObjectMapper mapper = new ObjectMapper();
        // The mapper writes the schema as its node's JSON, so reading that text back gives an
        // equal schema and the line ends with true.
        JsonSchema schema = new JsonSchema((ObjectNode) mapper.readTree("{\"type\":\"integer\",\"minimum\":0}"));
        String json = mapper.writeValueAsString(schema);
        System.out.println("schema written: " + json + ", read back equal: " + schema.equals(mapper.readValue(json, JsonSchema.class)));

        Guild guild = new Guild(Guild.ExplicitContentLevel.ALL, Collections.emptySet());
        // NO_ROLE goes in as the old level, and the new level is read from the guild built with
        // ALL, so this prints NO_ROLE -> ALL.
        GuildUpdateExplicitContentLevelEvent level =
                new GuildUpdateExplicitContentLevelEvent(new JDA(), 1, guild, Guild.ExplicitContentLevel.NO_ROLE);
        System.out.println("explicit content level: " + level.getOldLevel() + " -> " + level.getNewLevel());

        // These are the type codes that the order test names VOICE and CATEGORY.
        int voice = 2, category = 4;
        Category lounge = new Category(guild, category, 0);
        VoiceChannel music = new VoiceChannel(guild, lounge, voice, 3);
        new VoiceChannel(guild, lounge, voice, 1);
        // Old position 0 is passed in and the new one is the channel's own 3, so this prints 0 ->
        // 3.
        VoiceChannelUpdatePositionEvent moved = new VoiceChannelUpdatePositionEvent(new JDA(), 2, music, 0);
        System.out.println("voice channel position: " + moved.getOldPosition() + " -> " + moved.getNewPosition());

        CategoryOrderActionImpl order = new CategoryOrderActionImpl(lounge, voice);
        // Sorted by position this prints 1, 3. After music is moved to index 0 it prints 3, 1,
        // because only the list order changes and each channel keeps its stored position.
        System.out.println("order by position: " + positions(order));
        order.selectPosition(music).moveTo(0);
        System.out.println("after moving the channel at 3 first: " + positions(order));
    }

    private static String positions(CategoryOrderActionImpl order) {
        return order.getCurrentOrder().stream().map(GuildChannel::getPositionRaw).map(String::valueOf).collect(Collectors.joining(", "));
    }
}
