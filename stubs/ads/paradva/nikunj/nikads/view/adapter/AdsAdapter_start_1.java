// Stand-in for the ad library's start-screen row of advertised apps: the library itself is not to be had here.
package paradva.nikunj.nikads.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import paradva.nikunj.nikads.view.model.AdsResponce;

public class AdsAdapter_start_1 extends RecyclerView.Adapter<AdsAdapter_start_1.Holder> {
    private final Context context;
    private final List<AdsResponce> apps;

    public AdsAdapter_start_1(Context context, List<AdsResponce> apps, int number) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(apps.get(position).name);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
