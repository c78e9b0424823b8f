// Stand-in for Realm's Realm (the native Realm library runs on Android devices only): every
// database file is one in-memory object graph (a store) shared by all instances opened on it and
// written to the file, AES-GCM encrypted when a key is set, on each commit.
package io.realm;

import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unlike Realm, whose instances are confined to the thread that opened them and throw when used
 * from another thread, instances here share one store per canonical path across all threads.
 * Access is guarded only by synchronizing on the store and on the stores map.
 */
public class Realm {
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();

    final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("No default configuration was set");
        return getInstance(defaultConfiguration);
    }

    /** Throws RealmFileException, RealmMigrationNeededException or IllegalArgumentException. */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (stores) {
            String path;
            try {
                path = configuration.file.getCanonicalPath();
            } catch (IOException e) {
                throw new RealmFileException("Bad path " + configuration.file, e);
            }
            Store store = stores.get(path);
            if (store == null) {
                store = Store.open(path, configuration);
                stores.put(path, store);
            } else if (!Arrays.equals(store.key, configuration.key)) {
                throw new IllegalArgumentException(path + " is already open with a different encryption key");
            }
            store.opens++;
            return new Realm(store);
        }
    }

    /**
     * Does nothing, unlike Realm, which opens a write transaction here and makes changes to
     * managed objects outside one throw IllegalStateException. Here objects can be created,
     * changed and committed with no transaction open.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        store.commit();
    }

    /**
     * If the transaction throws, the exception passes on with neither a commit nor a rollback.
     * Changes already made to the objects stay in memory and are written by the next commit,
     * whereas Realm cancels the transaction and discards them.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            beginTransaction();
            transaction.execute(this);
            commitTransaction();
        }
    }

    public void close() {
        synchronized (stores) {
            if (closed) return;
            closed = true;
            if (--store.opens == 0) stores.remove(store.path);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, null);
    }

    /**
     * No transaction check happens here, unlike Realm's createObject, which throws outside a write
     * transaction. The new object counts as a change but reaches the file only on the next commit.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        E object = Store.create(clazz);
        synchronized (store) {
            store.add((RealmObject) object);
        }
        return object;
    }

    /** Deep copy (once per object within the call, following RealmList fields) into this store. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        Map<RealmObject, RealmObject> copies = new IdentityHashMap<>();
        List<E> result = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) result.add((E) store.copy((RealmObject) object, copies));
        }
        return result;
    }

    /** The objects of one database file; all access synchronizes on the store. */
    static final class Store {
        private static final byte[] MAGIC = {'R', 'L', 'M', 'S'};
        private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

        final String path;
        final byte[] key;
        final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
        private final Set<RealmRecyclerViewAdapter<?, ?>> listeners = Collections.newSetFromMap(new WeakHashMap<>());
        long version;
        int opens;
        /** Bumped by every commit and every added or deleted object. */
        int changes;

        private Store(String path, byte[] key) {
            this.path = path;
            this.key = key;
        }

        static Store open(String path, RealmConfiguration c) {
            Store s = new Store(path, c.key);
            if (!new File(path).exists()) {
                s.version = c.schemaVersion;
                s.write();
                return s;
            }
            s.read();
            if (s.version > c.schemaVersion) {
                throw new IllegalArgumentException(path + " has schema version " + s.version + ", newer than " + c.schemaVersion);
            }
            if (s.version < c.schemaVersion) {
                if (c.migration == null) {
                    throw new RealmMigrationNeededException(path + " has schema version " + s.version + " and needs a migration to " + c.schemaVersion);
                }
                c.migration.migrate(new DynamicRealm(s), s.version, c.schemaVersion);
                s.version = c.schemaVersion;
                s.write();
            }
            return s;
        }

        List<RealmObject> objects(Class<?> clazz) {
            List<RealmObject> list = objects.get(clazz);
            return list != null ? list : Collections.<RealmObject>emptyList();
        }

        void add(RealmObject o) {
            o.store = this;
            objects.computeIfAbsent(o.getClass(), k -> new ArrayList<>()).add(o);
            changes++;
        }

        synchronized void delete(RealmObject o) {
            objects.get(o.getClass()).removeIf(x -> x == o);
            for (List<RealmObject> list : objects.values()) {
                for (RealmObject m : list) {
                    for (Field f : fields(m.getClass()).values()) {
                        Object v = get(m, f);
                        if (v instanceof RealmList) ((RealmList<?>) v).removeIf(x -> x == o);
                    }
                }
            }
            o.store = null;
            changes++;
        }

        RealmObject copy(RealmObject o, Map<RealmObject, RealmObject> copies) {
            RealmObject c = copies.get(o);
            if (c != null) return c;
            c = create(o.getClass());
            copies.put(o, c);
            add(c);
            for (Field f : fields(o.getClass()).values()) {
                Object v = get(o, f);
                if (v instanceof RealmList) {
                    RealmList<RealmObject> list = new RealmList<>();
                    for (Object e : (RealmList<?>) v) list.add(copy((RealmObject) e, copies));
                    list.store = this;
                    v = list;
                }
                set(c, f, v);
            }
            return c;
        }

        synchronized void listen(RealmRecyclerViewAdapter<?, ?> adapter, boolean on) {
            if (on) listeners.add(adapter);
            else listeners.remove(adapter);
        }

        void commit() {
            List<RealmRecyclerViewAdapter<?, ?>> notify;
            synchronized (this) {
                adopt();
                changes++;
                write();
                notify = new ArrayList<>(listeners);
            }
            // Adapters are called synchronously on the committing thread, after the store lock is
            // released. Realm instead delivers change notifications later, through the Looper of
            // each thread that registered a listener.
            for (RealmRecyclerViewAdapter<?, ?> adapter : notify) adapter.storeChanged();
        }

        /** Makes managed every unmanaged object reachable through list fields of managed objects. */
        private void adopt() {
            Deque<RealmObject> work = new ArrayDeque<>();
            for (List<RealmObject> list : objects.values()) work.addAll(list);
            while (!work.isEmpty()) {
                RealmObject o = work.pop();
                for (Field f : fields(o.getClass()).values()) {
                    Object v = get(o, f);
                    if (!(v instanceof RealmList)) continue;
                    RealmList<?> list = (RealmList<?>) v;
                    list.store = this;
                    for (Object e : list) {
                        RealmObject r = (RealmObject) e;
                        if (r.store == null) {
                            add(r);
                            work.push(r);
                        }
                    }
                }
            }
        }

        // File: "RLMS", flag 0 (plain) or 1 (then a 12-byte IV and AES-GCM ciphertext), then the data:
        // version, class count, per class its name, object count and per object its fields as
        // (name, tagged value); a list value is (class name, index in that class) per element.
        void write() {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(buffer);
                Map<RealmObject, Integer> ids = new IdentityHashMap<>();
                for (List<RealmObject> list : objects.values()) {
                    for (int i = 0; i < list.size(); i++) ids.put(list.get(i), i);
                }
                out.writeLong(version);
                out.writeInt(objects.size());
                for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
                    out.writeUTF(e.getKey().getName());
                    out.writeInt(e.getValue().size());
                    for (RealmObject o : e.getValue()) {
                        Map<String, Field> fields = fields(o.getClass());
                        out.writeInt(fields.size());
                        for (Field f : fields.values()) {
                            out.writeUTF(f.getName());
                            writeValue(out, get(o, f), ids);
                        }
                    }
                }
                byte[] data = buffer.toByteArray();
                byte[] iv = new byte[12];
                if (key != null) {
                    new SecureRandom().nextBytes(iv);
                    data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
                }
                try (OutputStream file = new FileOutputStream(path)) {
                    file.write(MAGIC);
                    file.write(key == null ? 0 : 1);
                    if (key != null) file.write(iv);
                    file.write(data);
                }
            } catch (IOException | GeneralSecurityException e) {
                throw new RealmFileException("Could not write " + path, e);
            }
        }

        private static void writeValue(DataOutputStream out, Object v, Map<RealmObject, Integer> ids) throws IOException {
            if (v == null) {
                out.writeByte(0);
            } else if (v instanceof String) {
                byte[] bytes = ((String) v).getBytes(StandardCharsets.UTF_8);
                out.writeByte(1);
                out.writeInt(bytes.length);
                out.write(bytes);
            } else if (v instanceof Integer) {
                out.writeByte(2);
                out.writeInt((Integer) v);
            } else if (v instanceof Long) {
                out.writeByte(3);
                out.writeLong((Long) v);
            } else if (v instanceof Boolean) {
                out.writeByte(4);
                out.writeBoolean((Boolean) v);
            } else if (v instanceof RealmList) {
                RealmList<?> list = (RealmList<?>) v;
                out.writeByte(5);
                out.writeInt(list.size());
                for (Object e : list) {
                    Integer id = ids.get(e);
                    out.writeUTF(e.getClass().getName());
                    out.writeInt(id == null ? -1 : id);
                }
            } else {
                throw new IllegalStateException("Unsupported field type " + v.getClass());
            }
        }

        private void read() {
            try {
                byte[] all = Files.readAllBytes(new File(path).toPath());
                if (all.length < 5 || !Arrays.equals(Arrays.copyOf(all, 4), MAGIC)) {
                    throw new RealmFileException("Not a database file: " + path, null);
                }
                boolean encrypted = all[4] == 1;
                if (encrypted != (key != null)) {
                    throw new RealmFileException(path + (encrypted ? " is encrypted but no key was given" : " is not encrypted but a key was given"), null);
                }
                byte[] data = Arrays.copyOfRange(all, 5, all.length);
                if (encrypted) data = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, 12)).doFinal(data, 12, data.length - 12);
                load(new DataInputStream(new ByteArrayInputStream(data)));
            } catch (RealmFileException e) {
                throw e;
            } catch (Exception e) {
                throw new RealmFileException("Could not read " + path + " (wrong key or damaged file)", e);
            }
        }

        @SuppressWarnings("unchecked")
        private void load(DataInputStream in) throws IOException {
            version = in.readLong();
            Map<String, List<RealmObject>> byName = new HashMap<>();
            List<Object[]> links = new ArrayList<>();
            for (int classes = in.readInt(); classes > 0; classes--) {
                String name = in.readUTF();
                Class<?> clazz;
                try {
                    clazz = Class.forName(name, true, Realm.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    clazz = null;
                }
                List<RealmObject> loaded = new ArrayList<>();
                byName.put(name, loaded);
                for (int n = in.readInt(); n > 0; n--) {
                    RealmObject o = clazz == null ? null : (RealmObject) create(clazz);
                    for (int fields = in.readInt(); fields > 0; fields--) {
                        String fieldName = in.readUTF();
                        Object v = readValue(in);
                        Field f = o == null ? null : fields(clazz).get(fieldName);
                        if (f == null) continue;
                        if (v instanceof List) links.add(new Object[] {o, f, v});
                        else set(o, f, v);
                    }
                    loaded.add(o);
                    if (o != null) add(o);
                }
            }
            for (Object[] link : links) {
                RealmList<RealmObject> list = new RealmList<>();
                for (Object[] ref : (List<Object[]>) link[2]) {
                    List<RealmObject> target = byName.get(ref[0]);
                    int id = (Integer) ref[1];
                    if (target != null && id >= 0 && id < target.size() && target.get(id) != null) list.add(target.get(id));
                }
                list.store = this;
                set(link[0], (Field) link[1], list);
            }
        }

        private static Object readValue(DataInputStream in) throws IOException {
            switch (in.readByte()) {
                case 1:
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    return new String(bytes, StandardCharsets.UTF_8);
                case 2:
                    return in.readInt();
                case 3:
                    return in.readLong();
                case 4:
                    return in.readBoolean();
                case 5:
                    List<Object[]> refs = new ArrayList<>();
                    for (int n = in.readInt(); n > 0; n--) refs.add(new Object[] {in.readUTF(), in.readInt()});
                    return refs;
                default:
                    return null;
            }
        }

        private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Only the first 32 bytes of the key enter the AES cipher, while Realm's own
            // encryption takes a 64-byte key.
            cipher.init(mode, new SecretKeySpec(key, 0, 32, "AES"), new GCMParameterSpec(128, iv));
            return cipher;
        }

        /** Persisted fields of a model class and its superclasses below RealmObject, by name. */
        static Map<String, Field> fields(Class<?> clazz) {
            Map<String, Field> fields = FIELDS.get(clazz);
            if (fields != null) return fields;
            fields = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || fields.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    fields.put(f.getName(), f);
                }
            }
            FIELDS.put(clazz, fields);
            return fields;
        }

        static Field field(Class<?> clazz, String name) {
            Field f = fields(clazz).get(name);
            if (f == null) throw new IllegalArgumentException("No field '" + name + "' in " + clazz.getName());
            return f;
        }

        static Object get(Object o, String fieldName) {
            return get(o, field(o.getClass(), fieldName));
        }

        static Object get(Object o, Field f) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Object o, Field f, Object v) {
            try {
                f.set(o, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static <T> T create(Class<T> clazz) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot instantiate " + clazz.getName(), e);
            }
        }
    }
}
