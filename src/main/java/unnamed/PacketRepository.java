/*
 * Lazily created singleton that writes each caught packet as a row of the packet table. It reads
 * rows back newest first, ordered by descending _id. recordPacket inserts the row before notifying
 * a snapshot of the listener list, so a listener that queries the repository already sees the new
 * row. Listeners run on whatever thread calls recordPacket.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide store of the caught packets, in PacketDbHelper's "packet" table. The snatching
 * service outside this plug-in calls recordPacket; listeners then get each packet.
 */
public final class PacketRepository {
    private static PacketRepository instance;
    private final PacketDbHelper dbHelper;
    private final List listeners = new ArrayList();

    private PacketRepository(Context context) {
        dbHelper = new PacketDbHelper(context);
    }

    public static PacketRepository getInstance(Context context) {
        // Only the first call's context is kept. Later calls return the existing instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (PacketRepository.class) {
                if (instance == null) {
                    instance = new PacketRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates and null are ignored.
     */
    public final void addListener(PacketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(PacketListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * Stores a caught packet, then hands it to every listener.
     */
    public final void recordPacket(RedPacket packet) {
        ContentValues values = new ContentValues();
        values.put("name", packet.sender);
        values.put("money", packet.money);
        // time is stored as a decimal string, for example 42 becomes "42". queryPackets turns it
        // back into a long with Long.parseLong.
        values.put("time", String.valueOf(packet.time));
        values.put("type", packet.type);
        dbHelper.getWritableDatabase().insert("packet", null, values);
        // Looping over a copy lets a listener add or remove listeners during its callback without
        // a ConcurrentModificationException.
        for (Object listener : new ArrayList(listeners)) {
            ((PacketListener) listener).onPacketReceived(packet);
        }
    }

    /**
     * Every stored packet, newest first.
     */
    public final List getAllPackets() {
        return queryPackets(null);
    }

    /**
     * The newest three packets, newest first.
     */
    public final List getRecentPackets() {
        // The string "3" is passed as the SQL LIMIT.
        return queryPackets("3");
    }

    private List queryPackets(String limit) {
        List packets = new ArrayList();
        // Ordering by _id desc gives insertion order reversed, newest first. A null limit returns
        // every row.
        Cursor cursor = dbHelper.getReadableDatabase().query("packet",
                new String[] { "name", "money", "time", "type" }, null, null, null, null,
                "_id desc", limit);
        try {
            while (cursor.moveToNext()) {
                // Columns are read by their position in the projection: 0 name, 1 money, 2 time, 3
                // type.
                packets.add(new RedPacket(cursor.getString(0), cursor.getDouble(1),
                        Long.parseLong(cursor.getString(2)), cursor.getInt(3)));
            }
        } finally {
            // Closing in finally releases the cursor even if parsing a time throws.
            cursor.close();
        }
        return packets;
    }

    /**
     * count and totalCount are the rows stored; amount is their money, added exactly.
     */
    public final PacketStats getStats() {
        PacketStats stats = new PacketStats();
        Cursor cursor = dbHelper.getReadableDatabase().query("packet",
                new String[] { "money" }, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Each money value is folded into the total with addPrecise rather than plain
                // double addition. Plain addition turns 0.1 + 0.2 into 0.30000000000000004.
                stats.amount = AppUtils.addPrecise(stats.amount, cursor.getDouble(0));
            }
            // getCount is the number of rows read. An empty table gives 0 here and leaves amount
            // at its default 0.0.
            stats.totalCount = cursor.getCount();
            stats.count = stats.totalCount;
        } finally {
            cursor.close();
        }
        return stats;
    }
}
