// Stand-in for Realm's RealmRecyclerViewAdapter (the native Realm library runs on Android devices
// only): adapter over a Realm collection that refreshes after each commit of its store.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(Context context, OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        this.data = data;
        listen(data, true);
    }

    public T getItem(int index) {
        return data == null ? null : data.get(index);
    }

    @Override public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void updateData(OrderedRealmCollection<T> data) {
        listen(this.data, false);
        this.data = data;
        listen(data, true);
        notifyDataSetChanged();
    }

    private void listen(OrderedRealmCollection<T> data, boolean on) {
        Realm.Store store = data instanceof RealmResults ? ((RealmResults<T>) data).query.store()
                : data instanceof RealmList ? ((RealmList<T>) data).store : null;
        if (autoUpdate && store != null) store.listen(this, on);
    }

    /** Called after a commit of the store the data belongs to. */
    void storeChanged() {
        Looper main = Looper.getMainLooper();
        if (main.isCurrentThread()) notifyDataSetChanged();
        else new Handler(main).post(this::notifyDataSetChanged);
    }
}
