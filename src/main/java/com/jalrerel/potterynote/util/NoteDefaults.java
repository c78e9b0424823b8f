/*
 * Configures the encrypted default Realm database and writes notes, tags and default category
 * records into it. The encryption key is a SHA-512 digest of a salt joined to a fixed seed text,
 * so setSalt must come before initRealm; with an empty salt the digest is null.
 * seedDefaultCategories builds one Record per category name along with its tag list. Each writer
 * opens the default Realm, runs one transaction and closes it.
 */
package com.jalrerel.potterynote.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalrerel.potterynote.model.AppMigration;
import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.model.Tag;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.UUID;

/**
 * database connection configuration and seed default records
 */
public class NoteDefaults {
    public static String dbName = "pottery_note";

    /**
     * Same text that seedDefaultCategories writes as the category of numeric records.
     */
    public static String numberTypeName = "number";

    public static String textTypeName = "text";

    /**
     * Count given to seeded tags above their category's threshold; the rest get uncheckedValue.
     */
    public static int checkedValue = 1;

    public static int uncheckedValue = 0;

    private static String salt = "";
    public static String getSalt() { return salt; }



    /**
     * buildRealmConfig digests the salt as it is at this call, so a salt set afterwards does not
     * change this configuration.
     */
    public static void initRealm(Context context) {
        Realm.setDefaultConfiguration(buildRealmConfig(context));
    }

    public static void setSalt(String key) { salt = key; }

    // default category
    public static final String[] categoryNames = {
        "灵感",
        "记账",
        "日记",
    };

    // default tag
    private static final String[][] categoryTags = {
            {
                    "#创作",
                    "#产品",
                    "#创业",
                    "#人生",
                    "#工作"
            },
            {
                    "#餐饮",
                    "#交通",
                    "#购物",
                    "#住房",
                    "#娱乐",
                    "#就医",
                    "#教育",
                    "#通讯",
                    "#投资",
                    "#人情",
                    "#工资",
                    "#加班费",
                    "#津贴",
                    "#兼职",
                    "#投资收入"
            },
            {
                "#重要",
                "#琐碎",
                "#高兴",
                "#悲伤",
                "#无聊",
                "#度假",
            }
    };

    // per category: tags with a higher index get checkedValue
    private static int[] tagThresholds = {
        -1,
        9,
        -1
    };

    /**
     * add tag to the category with the given name
     */
    public static void addTagToCategory(String name, Tag tag) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A Record with this title must already exist, because the result of findFirst is used
        // without a check.
        Record record = realm.where(Record.class).equalTo("title", name).findFirst();
        record.getTagsValue().add(tag);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Create note with all the required fields
     */
    public static void createNoteAt(String content, int count, String category, String reminder, Long datetime, RealmList tags) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Note note = realm.createObject(Note.class);
        // The title is a random UUID, unique per note and not taken from the content.
        note.assignTitle(UUID.randomUUID().toString());
        note.assignContent(content);
        note.assignCount(count);
        note.assignDate(datetime);
        note.assignTagString(category);
        note.assignReminder(reminder);
        note.assignTags(tags);
        // One timestamp fills both fields, so a new note has equal created and updated times.
        long createdAt = DateUtil.now();
        note.assignCreatedAt(createdAt);
        note.assignUpdatedAt(createdAt);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * create note with datetime 0
     */
    public static void createNote(String content, int count, String category, String reminder, RealmList tags) {
        // Passes 0L as the datetime; the other arguments go through unchanged.
        createNoteAt(content, count, category, reminder, 0L, tags);
    }

    // Build the Realm configuration
    private static RealmConfiguration buildRealmConfig(Context context) {
        // Schema version 2 with AppMigration means a file with an older schema is migrated when it
        // is opened. The 64-byte SHA-512 digest is the key length Realm encryption takes.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(context)
                .name(NoteDefaults.dbName)
                .encryptionKey(NoteDefaults.digestKey())
                .schemaVersion(2L)
                .migration(new AppMigration())
                .build();
        return realmConfig;
    }

    /**
     * source text of the database key
     */
    public static String seedText() {
        // The salt comes first, so each salt gives a different digest and therefore a different
        // database key.
        return salt + "<DATABASE_KEY_SEED>";
    }



    // digest from key
    public static byte[] digestKey() {
        MessageDigest mMessageDigest = null;
        byte[] digest = null;
        try {
            // Uses SHA-512 from the BC provider; if either is unavailable, the checked exception
            // is rethrown as a RuntimeException.
            mMessageDigest = MessageDigest.getInstance("SHA-512", "BC");
        } catch (NoSuchAlgorithmException nsae) {
            throw new RuntimeException(nsae);
        } catch (NoSuchProviderException nspe) {
            throw new RuntimeException(nspe);
        }
        // An empty salt skips hashing; the salt is logged and null is returned.
        if(mMessageDigest != null && !TextUtils.isEmpty(salt)) {
            mMessageDigest.update(seedText().getBytes());
            digest = mMessageDigest.digest();
        } else {
            Logger.info("KEY: " + salt);
        }

        return digest;
    }

    /**
     * Writes the three default categories in one transaction. For each index i it makes one Tag
     * per name in categoryTags[i] and one Record titled categoryNames[i], so the three arrays must
     * keep the same length and order. Each call adds a new full set without checking for existing
     * records.
     */
    public static void seedDefaultCategories() {

        // load transaction
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for(int i = 0; i < categoryNames.length; i++) {
            RealmList tags = new RealmList();
            for(int j = 0; j < categoryTags[i].length; j++) {
                Tag tag = realm.createObject(Tag.class);
                tag.assignName(categoryTags[i][j]);
                // A tag gets checkedValue when its index is above its category's threshold. With
                // -1 every tag is checked; with 9, the second category checks indices 10 to 14,
                // its last five tags, and leaves 0 to 9 unchecked.
                tag.assignCount((j > tagThresholds[i]) ? checkedValue : uncheckedValue);
                // tag is selected when it's first created
                tag.setSelected(true);
                tag.assignCreatedAt(DateUtil.now());

                tags.add(tag);
            }

            Record record = realm.createObject(Record.class);
            record.assignTitle(categoryNames[i]);
            record.assignAmount(DateUtil.now());

            // Only a positive threshold marks a record numeric ("number", count 2), while -1 gives
            // "text" and count 1, so only the second category is numeric.
            record.assignCategory((tagThresholds[i] > 0) ? "number"  : "text");

            record.assignCount((tagThresholds[i] > 0) ? 2 : 1);

            record.assignTags(tags);
        }

        // save default categories
        realm.commitTransaction();
        realm.close();
    }



}
