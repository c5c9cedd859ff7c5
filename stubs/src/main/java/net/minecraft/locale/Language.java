// Stand-in for Minecraft's language: the loaded mod's en_us.json, filling %s and %1$s.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;

public final class Language {
    private static final Language INSTANCE = new Language();
    /**
     * Only %s and %N$s are matched; %% gets no special handling here, unlike Minecraft, which
     * prints it as one percent sign.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void load(String modId) throws IOException {
        try (Reader reader = new InputStreamReader(Language.class.getResourceAsStream(
                "/assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            entries.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        }
    }

    public String format(String key, Object[] args) {
        Matcher matcher = ARGUMENT.matcher(entries.getOrDefault(key, key));
        StringBuilder result = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            Object arg = index < args.length ? args[index] : "";
            String text = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            matcher.appendReplacement(result, Matcher.quoteReplacement(text));
        }
        return matcher.appendTail(result).toString();
    }
}
