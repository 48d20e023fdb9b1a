// Part of the backend stand-in: what the backend keeps while it runs (listings by channel), in
// memory, and the reference data read from stubs/server/data/ at start.
package com.solvalia.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    private final AtomicInteger mNextId = new AtomicInteger(1);

    /** Listings by channel (the app's intyId: "6" new house, "46" personal second house, …), newest first. */
    private final Map<String, List<Map<String, Object>>> mListings = new LinkedHashMap<>();

    /** Stores a listing under its channel with the fields given, and gives it its id. */
    public synchronized Map<String, Object> addListing(String channel, Map<String, Object> fields) {
        Map<String, Object> listing = new LinkedHashMap<>(fields);
        listing.put("id", mNextId.getAndIncrement());
        listing.put("intyId", channel);
        listing.put("createTime", System.currentTimeMillis());
        mListings.computeIfAbsent(channel, k -> new ArrayList<>()).add(0, listing);
        return listing;
    }

    /** The listings of a channel in a city (all cities when city is null), newest first. */
    public synchronized List<Map<String, Object>> listings(String channel, String city) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> listing : mListings.getOrDefault(channel, new ArrayList<>())) {
            if (city == null || city.equals(cityOf(listing))) {
                found.add(listing);
            }
        }
        return found;
    }

    /** The city of a listing, under whichever name its form sent it. */
    static String cityOf(Map<String, Object> listing) {
        for (String key : new String[]{"regiCity", "cityName", "city"}) {
            Object city = listing.get(key);
            if (city != null && !city.toString().isEmpty()) {
                return city.toString();
            }
        }
        return null;
    }

    /** The first picture of a listing, or "" when it has none. */
    static String photoOf(Map<String, Object> listing) {
        Object photos = listing.get("photos");
        if (photos instanceof List && !((List<?>) photos).isEmpty()) {
            return ((List<?>) photos).get(0).toString();
        }
        Object photo = listing.get("photo");
        return photo == null ? "" : photo.toString();
    }

    /** The reference data of stubs/server/data/ (the folder can be moved by solvalia.server.data), read at start. */
    private final Map<String, List<Map<String, Object>>> mData = new LinkedHashMap<>();

    Store() {
        Type type = new TypeToken<List<Map<String, Object>>>() { }.getType();
        Path folder = Paths.get(System.getProperty("solvalia.server.data", "stubs/server/data"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
            for (Path path : files) {
                try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    mData.put(path.getFileName().toString(), StubServer.GSON.<List<Map<String, Object>>>fromJson(reader, type));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("reference data " + folder, e);
        }
    }

    /** One reference data file's items, by file name. */
    public List<Map<String, Object>> data(String name) {
        return mData.get(name);
    }
}
