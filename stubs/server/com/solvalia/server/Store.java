// Part of the backend stand-in: what the backend keeps while it runs (users, listings by channel and
// the other records of each area), in memory, and the reference data read from stubs/server/data/
// at start.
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
import java.util.UUID;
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

    /** One listing by its id, whatever its channel, or null. */
    public synchronized Map<String, Object> listing(Object id) {
        for (List<Map<String, Object>> listings : mListings.values()) {
            for (Map<String, Object> listing : listings) {
                if (String.valueOf(listing.get("id")).equals(String.valueOf(id))) {
                    return listing;
                }
            }
        }
        return null;
    }

    /** Forgets a listing; true when there was one. */
    public synchronized boolean removeListing(Object id) {
        Map<String, Object> listing = listing(id);
        return listing != null && mListings.get(listing.get("intyId").toString()).remove(listing);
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

    // ---- users ----

    private final Map<String, Map<String, Object>> mUsers = new LinkedHashMap<>();

    /** The last verification code sent to each phone. */
    private final Map<String, String> mCodes = new LinkedHashMap<>();

    /**
     * Keeps a new user: an ordinary user (role 9) with no industry (-1) or region (0) verified yet,
     * a chat account and its password. Gives null when the phone is registered already.
     */
    public synchronized Map<String, Object> addUser(String phone, String password) {
        if (userByPhone(phone) != null) {
            return null;
        }
        Map<String, Object> user = new LinkedHashMap<>();
        int userId = mNextId.getAndIncrement();
        user.put("userId", userId);
        user.put("phone", phone);
        user.put("password", password);
        // The chat account is the user's id, as the person's home page takes it for its 聊天.
        user.put("account", String.valueOf(userId));
        user.put("hxPassword", UUID.randomUUID().toString().substring(0, 8));
        user.put("nickname", "");
        user.put("photo", "");
        user.put("roleId", 9);
        user.put("intyId", -1);
        user.put("regiId", 0);
        user.put("regtime", System.currentTimeMillis());
        user.put("money", 0.0);
        mUsers.put(String.valueOf(userId), user);
        return user;
    }

    /** A user's fields with those of the company it verified on top; empty for no user. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> withCompany(Map<String, Object> user) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (user != null) {
            fields.putAll(user);
            if (user.get("company") instanceof Map) {
                fields.putAll((Map<String, Object>) user.get("company"));
            }
        }
        return fields;
    }

    /** A user by id (as a number or text), or null. */
    public synchronized Map<String, Object> user(Object userId) {
        return mUsers.get(String.valueOf(userId));
    }

    public synchronized Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : mUsers.values()) {
            if (user.get("phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose id and current loginKey these are, or null. */
    public synchronized Map<String, Object> loggedIn(String userId, String loginKey) {
        Map<String, Object> user = user(userId);
        return user != null && loginKey != null && loginKey.equals(user.get("loginKey")) ? user : null;
    }

    /** A new loginKey for the user whose phone and password these are, or null. */
    public synchronized Map<String, Object> login(String phone, String password) {
        Map<String, Object> user = userByPhone(phone);
        if (user == null || !user.get("password").equals(password)) {
            return null;
        }
        user.put("loginKey", UUID.randomUUID().toString());
        return user;
    }

    /** Sends (keeps) a new six-digit verification code for a phone. */
    public synchronized String newCode(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        mCodes.put(phone, code);
        return code;
    }

    /** The last code sent to a phone (what its owner reads in the SMS), or null. */
    public synchronized String code(String phone) {
        return mCodes.get(phone);
    }

    /**
     * Credits a user's balance (a positive amount: the backend's operators top an account up) or
     * spends from it (a negative one), with an entry in table "bills"; false, and nothing changed,
     * when the balance is short.
     */
    public synchronized boolean pay(Object userId, double amount, String title) {
        Map<String, Object> user = user(userId);
        double money = ((Number) user.get("money")).doubleValue() + amount;
        if (money < 0) {
            return false;
        }
        user.put("money", money);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("userId", user.get("userId"));
        bill.put("title", title);
        bill.put("payMoney", amount);
        add("bills", bill);
        return true;
    }

    // ---- the other records (collections, bills, promotions, feedback, …), by table ----

    private final Map<String, List<Map<String, Object>>> mTables = new LinkedHashMap<>();

    /** Keeps a record in a table and gives it its id. */
    public synchronized Map<String, Object> add(String table, Map<String, Object> fields) {
        Map<String, Object> row = new LinkedHashMap<>(fields);
        row.put("id", mNextId.getAndIncrement());
        row.put("createTime", System.currentTimeMillis());
        rows(table).add(0, row);
        return row;
    }

    /** The records of a table, newest first (the list itself: remove from it to forget one). */
    public synchronized List<Map<String, Object>> rows(String table) {
        return mTables.computeIfAbsent(table, k -> new ArrayList<>());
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

    /** A list inside a reference data item (cityList of a province, …). */
    @SuppressWarnings("unchecked")
    static <T> List<T> list(Map<String, Object> item, String key) {
        return (List<T>) item.get(key);
    }

    /** One reference data file's items, by file name. */
    public List<Map<String, Object>> data(String name) {
        return mData.get(name);
    }
}
